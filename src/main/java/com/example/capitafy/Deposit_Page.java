/*
 * Shows the details of one deposit. It takes a document id from the launching intent's
 * "Transaction_Doc_ID" extra, fetches that document from the Firestore "Transactions" collection
 * asynchronously, and fills four text views with the amount, time, status and reference code. The
 * views and the Firestore instance are set up in onCreate before loadtdetails runs, because the
 * success callback writes into those views. The back icon leaves through the normal back handling.
 */
package com.example.capitafy;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowInsetsController;
import android.widget.ImageView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.textview.MaterialTextView;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Deposit_Page extends AppCompatActivity {

    /**
     * The text fields are filled only by the Firestore success callback; until it fires they show
     * whatever the layout defines.
     */
    ImageView backbutton;
    MaterialTextView deposit_amount, date_andtime_text, text_status, reference_code;
    FirebaseFirestore firebaseFirestore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_deposit_page);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        //START CHANGE SYSTEM_NAVIGATION_BAR COLOR
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // On API 30 and above the navigation bar turns white only when the decor view already
            // has an insets controller; older devices get fullscreen immersive-sticky flags
            // instead of a colour change.
            WindowInsetsController controller = getWindow().getDecorView().getWindowInsetsController();

            if (controller != null) {
                //sets the navigation bar color to white
                getWindow().setNavigationBarColor(getResources().getColor(R.color.white));
            }
        } else {
            //fallback for older versions
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        //END CHANGE SYSTEM_NAVIGATION_BAR COLOR


        backbutton = findViewById(R.id.backbutton);
        deposit_amount = findViewById(R.id.deposit_amount);
        date_andtime_text = findViewById(R.id.date_andtime_text);
        text_status = findViewById(R.id.text_status);
        reference_code = findViewById(R.id.reference_code);

        firebaseFirestore = FirebaseFirestore.getInstance();

        // The listener is attached before the fetch starts, so back works while the document is
        // still loading.
        back_button();
        loadtdetails();

    }//END OF ON_CREATE

    //START LOAD DETAILS
    private void loadtdetails() {
        if (!isDestroyed()) {

            Intent intent = getIntent();

            // The read is asynchronous; onCreate returns at once and the views are filled later on
            // the main thread.
            firebaseFirestore.collection("Transactions")
                    .document(intent.getStringExtra("Transaction_Doc_ID"))
                    .get()
                    .addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                        @Override
                        public void onSuccess(DocumentSnapshot documentSnapshot) {
                            // A missing document is only logged, leaving the text views unchanged.
                            if (documentSnapshot.exists()) {
                                double value = documentSnapshot.getDouble("Transaction_Value");
                                // Formats to two decimals with the device's default locale, e.g.
                                // 1500.5 becomes "1500.50", and the separator may be a comma in
                                // some locales.
                                String formatted = String.format("%.2f", value);
                                deposit_amount.setText(formatted);

                                Timestamp timestamp = documentSnapshot.getTimestamp("Transaction_Timestamp");
                                Date date = timestamp.toDate();

                                // Full English month name, unpadded day, four-digit year, then a
                                // 12-hour clock with AM/PM, using the device time zone since none
                                // is set.
                                SimpleDateFormat sdf = new SimpleDateFormat("MMMM d, yyyy | h:mm a", Locale.ENGLISH);
                                String formattedDate = sdf.format(date);
                                date_andtime_text.setText(formattedDate);

                                // Status and reference code are shown exactly as stored, with no
                                // mapping or formatting.
                                String status = documentSnapshot.getString("Transaction_Status");
                                text_status.setText(status);

                                String reference = documentSnapshot.getString("Transaction_Reference_Code");
                                reference_code.setText(reference);


                                Log.d("FORMAT", formatted);

                            } else {
                                Log.d("FIRESTORE", "No such document");
                            }

                        }
                    })
                    .addOnFailureListener(e -> {
                        // A failed read is only logged; the user sees no message and the views
                        // stay at their defaults.
                        Log.e("FIRESTORE", "Error fetching document", e);
                    });

        }
    }
    //END LOAD DETAILS

    //START BACKBUTTON
    private void back_button() {
        // Guarded like the loader so no listener is attached to a destroyed activity.
        if (!isDestroyed()) {
            backbutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }
    //END BACKBUTTON

}//END OF MAIN
