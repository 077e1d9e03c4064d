/*
 * Displays one transaction record read from Firestore. onCreate enables edge-to-edge drawing, pads
 * the root by the system bar insets and sets the navigation bar by API level. It then binds the
 * views (the back image uses the backbuton ID), gets the Firestore instance, wires the back button
 * and starts the fetch. load_details reads the Transactions document whose ID comes from the
 * launching Intent's Transaction_Doc_ID extra. On success with an existing document, it fills in
 * the amount, formatted timestamp, status and reference code. Both helpers check isDestroyed first
 * and run after the view lookups, because their code writes into or listens on those fields.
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

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.textview.MaterialTextView;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Withdrawal_Page extends AppCompatActivity {
    ImageView backbutton;

    MaterialTextView amount_value,timestamp,status_text,reference_code;
    FirebaseFirestore firebaseFirestore;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_withdrawal_page);
        // Padding the root by the system bar sizes keeps content clear of the status and
        // navigation bars that edge-to-edge drawing places over the window; the insets are
        // returned unchanged for any other listeners.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main),(v,insets)->{
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left,systemBars.top,systemBars.right,systemBars.bottom);
            return insets;
        });

        // API 30 and above gets a white navigation bar when the decor view exposes an insets
        // controller; older versions hide the status bar with sticky immersive flags instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsController controller = getWindow().getDecorView().getWindowInsetsController();
            if (controller != null) {
                getWindow().setNavigationBarColor(getResources().getColor(R.color.white));
            }
        } else {
            // Fallback for API < 30
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }

        backbutton = findViewById(R.id.backbuton);
        amount_value = findViewById(R.id.amount_value);
        timestamp = findViewById(R.id.timestamp);
        status_text = findViewById(R.id.status_text);
        reference_code = findViewById(R.id.reference_code);

        firebaseFirestore = FirebaseFirestore.getInstance();

        back_button();
        load_details();
    }

    private void load_details(){
        // The request is issued only while the activity is not destroyed; its result arrives
        // later, asynchronously, through the listeners attached below.
        if(!isDestroyed()) {
            Intent intent = getIntent();
            firebaseFirestore.collection("Transactions")
                    .document(intent.getStringExtra("Transaction_Doc_ID"))
                    .get()
                    .addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                        @Override
                        public void onSuccess(DocumentSnapshot documentSnapshot) {
                            if (documentSnapshot.exists()) {
                                double balance = documentSnapshot.getDouble("Transaction_Value");
                                // Rounded to two decimals using the default locale, so a value of
                                // 250 shows as 250.00.
                                String formatted_amount = String.format("%.2f", balance);
                                amount_value.setText(formatted_amount);

                                Timestamp transcTimestamp = documentSnapshot.getTimestamp("Transaction_Timestamp");
                                Date date = transcTimestamp.toDate();
                                // The pattern gives the full English month name, the day without a
                                // leading zero, the year, a bar, then 12-hour time with an AM/PM
                                // marker, independent of the device locale.
                                SimpleDateFormat sdf = new SimpleDateFormat("MMMM d, yyyy | h:mm a", Locale.ENGLISH);
                                timestamp.setText(sdf.format(date));

                                status_text.setText(documentSnapshot.getString("Transaction_Status"));
                                reference_code.setText(documentSnapshot.getString("Transaction_Reference_Code"));

                            } else {
                                // If no document has that ID, the views keep their layout text and
                                // only a debug line is logged.
                                Log.d("FIRESTORE", "No such document");
                            }
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            Log.e("FIRESTORE", "Error fetching document", e);
                        }
                    });
        }
    }
    private void back_button(){
        if (!isDestroyed()) {
            backbutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }
}
