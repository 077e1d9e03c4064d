/*
 * Shows the details of one transaction stored in Firestore. onCreate draws the layout edge to
 * edge, pads the root view by the system bar insets and adjusts the navigation bar by API level.
 * It then binds the text views and the back image, wires the back button and starts the fetch.
 * loaddetails looks up the document named by the launching Intent's Transaction_Doc_ID extra in
 * the Transactions collection. When that document exists, it writes the document's value,
 * reference code, status and formatted timestamp into the bound views. The views must be bound
 * before loaddetails runs, because the success callback writes into them.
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

public class Profit_Page extends AppCompatActivity  {
    ImageView backbutton;
    MaterialTextView amount_value,timestamp,status_text,reference_code_text;

    FirebaseFirestore firebaseFirestore;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_profit_page);
        // Padding the root by the system bar sizes keeps content out from under the status and
        // navigation bars, which EdgeToEdge lets the window draw behind; returning the insets
        // passes them on unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main),(v,insets)->{
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left,systemBars.top,systemBars.right,systemBars.bottom);
            return insets;
        });

        // On API 30 and up, the navigation bar turns white when the decor view has an insets
        // controller; below that, the flags hide the status bar and use sticky immersive mode
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsController controller = getWindow().getDecorView().getWindowInsetsController();
            if (controller != null) {
                getWindow().setNavigationBarColor(getResources().getColor(R.color.white));
            }
        } else {
            // Fallback for API < 30
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }

        backbutton = findViewById(R.id.backbutton);
        amount_value = findViewById(R.id.amount_value);
        timestamp = findViewById(R.id.timestamp);
        status_text = findViewById(R.id.status_text);
        reference_code_text = findViewById(R.id.reference_code_text);

        firebaseFirestore = FirebaseFirestore.getInstance();

        back_button();
        loaddetails();
    }

    private void loaddetails(){
        Intent intent = getIntent();
        firebaseFirestore.collection("Transactions")
                .document(intent.getStringExtra("Transaction_Doc_ID"))
                .get()
                .addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>(){
                    @Override
                    public void onSuccess(DocumentSnapshot documentSnapshot){
                        if(documentSnapshot.exists()){
                            double amount = documentSnapshot.getDouble("Transaction_Value");
                            // Two decimals, rounded, in the device's default locale: 1234.5
                            // becomes 1234.50.
                            String formatted_amount = String.format("%.2f",amount);
                            amount_value.setText(formatted_amount);
                            Timestamp transcTimesatamp = documentSnapshot.getTimestamp("Transaction_Timestamp");
                            Date date = transcTimesatamp.toDate();
                            // Locale.ENGLISH keeps the full month name and the AM/PM marker in
                            // English whatever the device locale; the day has no leading zero and
                            // the hour runs 1 to 12.
                            SimpleDateFormat sdf = new SimpleDateFormat("MMMM d, yyyy | h:mm a", Locale.ENGLISH);

                            reference_code_text.setText(documentSnapshot.getString("Transaction_Reference_Code"));
                            status_text.setText(documentSnapshot.getString("Transaction_Status"));
                            timestamp.setText(sdf.format(date));

                        }else{
                            // A missing document leaves the views with whatever text the layout
                            // set.
                            Log.d("FIRESTORE", "No such document");
                        }
                    }
                })
                .addOnFailureListener(e -> Log.e("FIRESTORE", "Error fetching document", e));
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
