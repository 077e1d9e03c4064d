/*
 * Confirmation screen reached after a deposit. It shows the amount and payment method carried in
 * the launching intent's extras, and lets the user report that the transfer was made by setting
 * "Transaction_deposit_notified" to true on the Firestore transaction named by the
 * "Transaction_doc_id" extra. A successful update or a tap on the home card opens Dashboard_Page
 * and finishes this screen, taking it off the back stack. The transaction card is disabled while a
 * request is pending and re-enabled on every outcome: success, failure or no connection.
 */
package com.example.capitafy;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowInsetsController;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;
import java.util.Map;

public class Deposit_Process_Page extends AppCompatActivity {
    /**
     * transaction_button sends the notification; home_button returns to the dashboard without
     * sending anything.
     */
    MaterialCardView transaction_button, home_button;
    ImageView back_button, logo_payment_method;
    MaterialTextView account_value_textview, amount_value, text_payment_method;
    MainActivity splashscreen = new MainActivity();

    /**
     * Both Firebase handles are fetched in onCreate; only Firestore is used by the code here.
     */
    FirebaseFirestore firebaseFirestore;
    FirebaseAuth firebaseAuth;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_deposit_process_page);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        //change the color of the status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // On API 30 and above the status bar takes the primary colour if a controller exists;
            // older devices instead get fullscreen immersive-sticky flags.
            WindowInsetsController controller = getWindow().getDecorView().getWindowInsetsController();
            if (controller != null) {
                //set status bar color
                getWindow().setStatusBarColor(getResources().getColor(R.color.primary_color));
            }
        } else {
            //fallback for older versions
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }

        //Firebase objects
        firebaseAuth = FirebaseAuth.getInstance();
        firebaseFirestore = FirebaseFirestore.getInstance();

        // Every view is looked up before the helper calls below, which use them right away or
        // inside their click listeners.
        home_button = findViewById(R.id.home_button);
        back_button = findViewById(R.id.back_button);
        amount_value = findViewById(R.id.amount_value_textview);
        account_value_textview = findViewById(R.id.account_value_textview);
        logo_payment_method = findViewById(R.id.logo_payment_method);
        text_payment_method = findViewById(R.id.text_payment_method);
        transaction_button = findViewById(R.id.transaction_button);

        // Details fill first, then the two card listeners are attached.
        load_details();
        homebutton();
        transactionbutton();

        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going through the dispatcher lets any registered back callbacks run before the
                // activity is finished.
                getOnBackPressedDispatcher().onBackPressed();
            }
        });
    }

    /**
     * Reads the amount and payment-method extras into the views. The method extra is matched
     * against two known codes: the first keeps the layout's logo and only sets a label, the second
     * also swaps in another drawable, and any other value shows placeholder text and hides the
     * logo.
     */
    private void load_details() {
        if (!isDestroyed()) {
            Intent intent = getIntent();
            // The "Payment_Amount" extra is a string, not a double, and must hold parseable
            // decimal text or parseDouble throws.
            double amount = Double.parseDouble(intent.getStringExtra("Payment_Amount"));


            // Worked example: an extra of "250" parses to 250.0, formats to "250.00" and is
            // displayed as "$ 250.00".
            String formatted = String.format("%.2f", amount);
            amount_value.setText("$" + " " + formatted);

            //set the text account_value_textview
            account_value_textview.setText("A**X B.\n09000000000");

            //get the payment_method_type
            //set the text and image of the payment method
            if (intent.getStringExtra("Payment_Method_Type").equals("gcash")) {
                //set gcash text
                text_payment_method.setText("Gcash");
            } else if (intent.getStringExtra("Payment_Method_Type").equals("paymaya")) {
                //set maya logo
                text_payment_method.setText("Maya");

                //set the image of the payment method
                logo_payment_method.setImageResource(R.drawable.unnamed);
            } else {
                //set the text of the payment method
                text_payment_method.setText("Error_payment_method");

                //hide the image of the payment method
                logo_payment_method.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Opening the dashboard and finishing here means back from the dashboard does not return to
     * this confirmation.
     */
    private void homebutton(){
        if (!isDestroyed()) {

            home_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new Dashboard_Page starts on its home tab, since its bottomMenu always
                    // selects home first.
                    Intent Intent = new Intent(Deposit_Process_Page.this, Dashboard_Page.class);
                    startActivity(Intent);
                    finish();
                }
            });
        }
    }

    /**
     * Sends the deposit notification: it checks connectivity first and only then issues a
     * single-field Firestore update, keeping the card disabled until that update settles.
     */
    private void transactionbutton(){
        if (!isDestroyed()) {

            transaction_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Disabled first so repeated taps cannot send several updates while one is
                    // pending.
                    transaction_button.setEnabled(false);

                    //check internet if connected or not
                    if (splashscreen.checkinternetcoonectiononlyfunction()){

                        //begin updating transaction
                        Intent intent2 = getIntent();

                        //hashmap to store the data to upload
                        Map<String, Object> user = new HashMap<>();
                        // Only this field is written; update leaves the document's other fields
                        // untouched and fails if the document does not exist.
                        user.put("Transaction_deposit_notified", true);

                        // The id comes from the "Transaction_doc_id" extra, spelled differently
                        // from the key Deposit_Page reads.
                        firebaseFirestore.collection("Transactions")
                                .document(intent2.getStringExtra("Transaction_doc_id"))
                                .update(user)
                                //success listener
                                .addOnSuccessListener(new OnSuccessListener<Void>() {
                                    @Override
                                    public void onSuccess(Void unused) {
                                        //what will happen if the transaction update is successful
                                        Toast.makeText(Deposit_Process_Page.this, "Transfer Notification Sent!", Toast.LENGTH_LONG).show();

                                        // Re-enabled before leaving, though the activity finishes
                                        // right after.
                                        transaction_button.setEnabled(true);
                                        Intent Intent = new Intent(Deposit_Process_Page.this, Dashboard_Page.class);
                                        startActivity(Intent);
                                        finish();
                                    }
                                })
                                //What will happen if the uploading to firebase is failed
                                .addOnFailureListener(new OnFailureListener() {
                                    @Override
                                    public void onFailure(@NonNull Exception e) {

                                        // On failure the user stays here with the card usable
                                        // again, so the update can be retried.
                                        transaction_button.setEnabled(true);
                                        //error message
                                        Toast.makeText(Deposit_Process_Page.this, "Error" + e.getMessage(), Toast.LENGTH_LONG).show();
                                    }
                                });

                    }else{
                        // With no connection no request is made, and the card is re-enabled
                        // immediately.
                        transaction_button.setEnabled(true);
                        //error message
                        Toast.makeText(Deposit_Process_Page.this, "Please check your internet connection and try again.", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }
}
