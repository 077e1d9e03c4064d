/*
 * Shows a withdrawal summary built from the extras of the intent that started it. onCreate draws
 * the screen edge to edge, pads the root view by the system bar insets and looks up the views. It
 * then fills the amount and payment-method views from the intent and wires three buttons. The
 * fields are bound before load_details and the listener methods run, so those calls must stay
 * after the findViewById lines. The transaction and home buttons each start another activity and
 * finish this one, while the back button uses the normal back handling.
 */
package com.example.capitafy;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowInsetsController;
import android.widget.ImageView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public class Withdrawal_Process_Page extends AppCompatActivity {

    MaterialCardView home_button;
    ImageView back_button, logo_payment_method;
    MaterialTextView amount_value, text_payment_method;
    MaterialCardView transaction_button;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_withdrawal_process_page);
        // The root view is padded by the system-bar insets so content drawn edge to edge is not
        // hidden under the status or navigation bar; returning the insets unchanged still passes
        // them on to child views.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        // On API 30 and up only the status bar colour changes; on older versions the status bar is
        // hidden in sticky immersive mode instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            final WindowInsetsController insetsController = getWindow().getDecorView().getWindowInsetsController();
            if (insetsController != null) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.primary_color));
            }
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        home_button = findViewById(R.id.home_button);
        back_button = findViewById(R.id.back_button);
        amount_value = findViewById(R.id.amount_value_textview);
        logo_payment_method = findViewById(R.id.logo_payment_method);
        text_payment_method = findViewById(R.id.text_payment_method);
        transaction_button = findViewById(R.id.transaction_button);




        load_details();
        backbutton();
        homebutton();
        transactionbutton();
    }
    /**
     * Reads Amount and Payment_Method_Type from the intent, and the type is matched exactly: gcash
     * keeps the layout's default logo, paymaya swaps in another drawable, and any other value,
     * such as GCash, hides the logo and shows a placeholder label.
     */
    private void load_details(){
        if (!isDestroyed()){
            Intent data = getIntent();
            amount_value.setText(data.getStringExtra("Amount"));

            if (data.getStringExtra("Payment_Method_Type").equals("gcash")){
                text_payment_method.setText("Gcash");
            }else if (data.getStringExtra("Payment_Method_Type").equals("paymaya")){
                text_payment_method.setText("Maya");
                logo_payment_method.setImageResource(R.drawable.unnamed);

            } else {
                text_payment_method.setText("Error_payment_method");
                logo_payment_method.setVisibility(View.GONE);

            }

        }
    }
    private void transactionbutton(){
        if (!isDestroyed()){
            transaction_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // finish() after startActivity removes this summary from the back stack, so
                    // back from the next screen does not return here.
                    Intent intent = new Intent(Withdrawal_Process_Page.this, share_history.class);
                    startActivity(intent);
                    finish();
                }
            });
        }
    }

    private void homebutton() {
        if (!isDestroyed()) {
            home_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Withdrawal_Process_Page.this, Dashboard_Page.class);
                    startActivity(intent);
                    finish();
                }
            });
        }
    }

    private void backbutton() {
        if (!isDestroyed()) {
            back_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        }
    }
}
