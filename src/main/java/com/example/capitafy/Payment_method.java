/*
 * Lets the user pick one of two payment cards and then records a deposit or withdrawal request in
 * the Firestore "Transactions" collection before moving on to a process page. onCreate reads the
 * amount extras from the launching intent and cleans them into numeric strings held in fields,
 * which the click handlers parse later. The two card listeners keep at most one card selected, and
 * they enable the next button only while Seleted_payment_method is set. The next button branches
 * on the "Transaction_Type" extra. A deposit writes one transaction document; a withdrawal first
 * asks for an account number in a bottom sheet, updates the user's balance field and then writes
 * the transaction, restoring the balance if that write fails.
 */
package com.example.capitafy;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

/**
 * UI references and parsed amounts are kept as fields so that the nested listeners created in
 * onCreate can still read and change them after onCreate returns.
 */
public class Payment_method extends AppCompatActivity {
    ImageView back_button;
    MaterialButton next_button;
    MaterialCardView gcash_button, paymaya_button;
    FirebaseFirestore firebaseFirestore;
    FirebaseAuth firebaseAuth;
    BottomSheetDialog phonenumber_Account;
    /**
     * Holds "gcash", "paymaya" or null. It is copied into every transaction written and into the
     * next page's intent, and while it is null the next button stays disabled.
     */
    String Seleted_payment_method = null;
    /**
     * Raw "Payment_Amount" extra. The literal string "null" marks it absent, and in that case
     * output is left null.
     */
    String datastring;
    /**
     * Deposit amount with "$" and spaces removed, so "$ 150.00" becomes "150.00". The deposit
     * branch parses it with Double.parseDouble.
     */
    String output;
    /**
     * Raw "Amount" extra, used for withdrawals. The same "null" string convention applies to it.
     */
    String withdrawalstring;
    /**
     * Withdrawal amount cleaned the same way as output, except that commas also become dots, so "$
     * 150,50" becomes "150.50" and parses as 150.5.
     */
    String outputwithdrawal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_payment_method);
        // Pads the root view by the system bar insets so that edge-to-edge content does not sit
        // under the bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        // Hide the navigation bar in immersive mode
       if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // The bar is hidden only when the window returns a controller. With the swipe
            // behaviour, a swipe from the edge shows the bars for a moment.
            final WindowInsetsController insetsController = getWindow().getDecorView().getWindowInsetsController();
            if (insetsController != null) {
                insetsController.hide(WindowInsets.Type.navigationBars());
                insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
        } else {
            // Older releases use the legacy flags instead. IMMERSIVE_STICKY makes bars that are
            // swiped in hide again by themselves.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }

        back_button = findViewById(R.id.back_button);
        gcash_button = findViewById(R.id.gcash_button);
        paymaya_button = findViewById(R.id.paymaya_button);
        next_button = findViewById(R.id.next_button);
        firebaseAuth = FirebaseAuth.getInstance();
        firebaseFirestore = FirebaseFirestore.getInstance();

        Intent data = getIntent();
        datastring = data.getStringExtra("Payment_Amount");
        // The extra is compared with the string "null", which the sender uses to mean no amount.
        // Only a real value is cleaned.
        if (!datastring.equals("null")) {
            output = datastring.replace("$", "").replace(" ", "");
        }
        withdrawalstring = data.getStringExtra("Amount");
        if (!withdrawalstring.equals("null")) {
            outputwithdrawal = withdrawalstring.replace("$", "").replace(" ", "").replace(",", ".");
        }


        // The button starts disabled and grey, and stays that way until a payment card is
        // selected.
        next_button.setEnabled(false);
        next_button.setBackgroundTintList(ColorStateList.valueOf(Color.LTGRAY));

        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // There are three cases. Tapping the selected card deselects it and disables next. Tapping
        // it while the other card is selected moves the selection to it. Tapping it with nothing
        // selected selects it. In every case at most one card ends up selected.
        gcash_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gcash_button.isSelected()) {
                    gcash_button.setSelected(false);
                    Seleted_payment_method = null;
                    next_button.setEnabled(false);
                    next_button.setBackgroundColor(Color.LTGRAY);
                } else if (paymaya_button.isSelected()) {
                    gcash_button.setSelected(true);
                    Seleted_payment_method = "gcash";
                    paymaya_button.setSelected(false);
                    next_button.setEnabled(true);
                    next_button.setBackgroundColor(ContextCompat.getColor(Payment_method.this, R.color.primary_color));
                } else {
                    gcash_button.setSelected(true);
                    Seleted_payment_method = "gcash";
                    next_button.setEnabled(true);
                    next_button.setBackgroundColor(ContextCompat.getColor(Payment_method.this, R.color.primary_color));
                }
            }
        });

        // Same logic as the other card's listener with the roles swapped, so the one-selection
        // rule holds whichever card is tapped.
        paymaya_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (paymaya_button.isSelected()) {
                    paymaya_button.setSelected(false);
                    Seleted_payment_method = null;
                    next_button.setEnabled(false);
                    next_button.setBackgroundColor(Color.LTGRAY);
                } else if (gcash_button.isSelected()) {
                    paymaya_button.setSelected(true);
                    Seleted_payment_method = "paymaya";
                    gcash_button.setSelected(false);
                    next_button.setEnabled(true);
                    next_button.setBackgroundColor(ContextCompat.getColor(Payment_method.this, R.color.primary_color));
                } else {
                    paymaya_button.setSelected(true);
                    Seleted_payment_method = "paymaya";
                    next_button.setEnabled(true);
                    next_button.setBackgroundColor(ContextCompat.getColor(Payment_method.this, R.color.primary_color));
                }
            }
        });

        next_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = getIntent();
                // The type extra picks the branch. Any value other than "Deposit" or "Withdrawal"
                // ends in the error toast below.
                if (data.getStringExtra("Transaction_Type").equals("Deposit")) {
                    // Disabled while the write is in flight so repeated taps cannot create extra
                    // transaction documents. Both callbacks enable it again.
                    next_button.setEnabled(false);
                    // document() with no path creates a new random ID on the client without any
                    // network call. The same ID is stored inside the document and passed to the
                    // next page, so that page can locate this transaction.
                    String doc_uid = firebaseFirestore.collection("Transactions").document().getId();
                    Map<String, Object> user = new HashMap<>();

                    // Deposit records start with Transaction_Deposit_Status "For_Funding" and an
                    // unnotified flag. The account number is stored as null because deposits never
                    // ask for one.
                    user.put("Transaction_ADMIN_VALUE", "SYSTEM_OFFICIAL");
                    // The timestamp is set by the server at write time, and it is the field the
                    // history query sorts on.
                    user.put("Transaction_Timestamp", FieldValue.serverTimestamp());
                    user.put("Transaction_Type_CODE", transaction_checker(data.getStringExtra("Transaction_Type")));
                    user.put("Transaction_UID", firebaseAuth.getCurrentUser().getUid());
                    // Parses the cleaned deposit amount, so "150.00" gives 150.0.
                    user.put("Transaction_Value", Double.parseDouble(output));
                    user.put("Transaction_doc_id", doc_uid);
                    user.put("Transaction_deposit_notified", false);
                    user.put("Transaction_Deposit_Status", "For_Funding");
                    user.put("Transaction_Status", "Processing...");
                    user.put("Transaction_Payment_Method", Seleted_payment_method);
                    user.put("Transaction_account_number", null);

                    firebaseFirestore.collection("Transactions").document(doc_uid).set(user).addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void unused) {
                            next_button.setEnabled(true);
                            // finish() runs before startActivity so that going back from the
                            // process page does not return here. The anonymous listener still
                            // holds data and doc_uid after the activity finishes.
                            finish();
                            Intent Intent1 = new Intent(Payment_method.this, Deposit_Process_Page.class);
                            Intent1.putExtra("Amount", data.getStringExtra("Amount"));
                            Intent1.putExtra("Payment_Method_Type", Seleted_payment_method);
                            Intent1.putExtra("Transaction_Type", transaction_checker("Deposit"));
                            Intent1.putExtra("Transaction_doc_id", doc_uid);
                            // Sends the parsed number on as text, so "150.00" arrives as "150.0".
                            Intent1.putExtra("Payment_Amount", String.valueOf(Double.parseDouble(output)));
                            startActivity(Intent1);
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            next_button.setEnabled(true);
                            Toast.makeText(Payment_method.this, "Something went wrong." + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });

                } else if (data.getStringExtra("Transaction_Type").equals("Withdrawal")) {
                    // A new bottom sheet is built on every tap. The account number field and the
                    // sheet's own next card come from its layout.
                    phonenumber_Account = new BottomSheetDialog(Payment_method.this);
                    View bottomSheetView = LayoutInflater.from(Payment_method.this)
                            .inflate(R.layout.account_number_and_amount_bottom_sheet, null);

                    phonenumber_Account.setContentView(bottomSheetView);
                    phonenumber_Account.getWindow().setNavigationBarColor(getResources().getColor(R.color.withdraw_background_color));
                    phonenumber_Account.show();

                    if (phonenumber_Account.isShowing()) {

                        TextInputEditText account_number = phonenumber_Account.findViewById(R.id.account_number);
                        // This local next_button is the card inside the sheet, and it shadows the
                        // activity's field for the rest of the block. The enable and disable calls
                        // below therefore act on the sheet's card, not the activity's button.
                        MaterialCardView next_button = phonenumber_Account.findViewById(R.id.next_button);

                        next_button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Only input of exactly 11 characters passes. Anything shorter or
                                // longer shows the invalid-number toast and nothing is written.
                                if (account_number.getText().length() == 11) {
                                    next_button.setEnabled(false);

                                    // The new balance from the intent is rounded to two decimals
                                    // with Locale.ROOT, so the separator is always a dot, and then
                                    // parsed back. For example, 1234.567 becomes "1234.57", which
                                    // parses as 1234.57. A missing extra gives 0.0.
                                    String rounded = String.format(Locale.ROOT, "%.2f", data.getDoubleExtra("new_portfolio_value", 0.0));
                                    double result = Double.parseDouble(rounded);

                                    if (firebaseAuth.getCurrentUser() != null) {

                                        Map<String, Object> dataprevious_page = new HashMap<>();
                                        // The caller can name the balance field to change. Without
                                        // that extra, User_Portfolio_Value is used.
                                        String balance_field = data.hasExtra("Balance_Field") ? data.getStringExtra("Balance_Field") : "User_Portfolio_Value";
                                        dataprevious_page.put(balance_field,result);

                                        // update() changes only the given field, and it fails if
                                        // the user's document does not exist. The transaction
                                        // document is written only after this update succeeds.
                                        firebaseFirestore.collection("User_Data_Details")
                                                .document(Objects.requireNonNull(firebaseAuth.getUid()))
                                                .update(dataprevious_page)
                                                .addOnCompleteListener(new OnCompleteListener<Void>() {
                                                    @Override
                                                    public void onComplete(@NonNull Task<Void> task) {
                                                        if (task.isSuccessful()) {


                                                            String doc_uid = firebaseFirestore.collection("Transactions").document().getId();
                                                            Map<String, Object> user = new HashMap<>();

                                                            user.put("Transaction_ADMIN_VALUE", "SYSTEM_OFFICIAL");
                                                            user.put("Transaction_Timestamp", FieldValue.serverTimestamp());
                                                            user.put("Transaction_Type_CODE", transaction_checker(data.getStringExtra("Transaction_Type")));
                                                            user.put("Transaction_UID", firebaseAuth.getCurrentUser().getUid());
                                                            // The recorded value comes from the cleaned "Amount"
                                                            // extra, so "150.50" gives 150.5. It is separate
                                                            // from the balance written above, which comes from
                                                            // new_portfolio_value.
                                                            user.put("Transaction_Value", Double.parseDouble(outputwithdrawal));
                                                            user.put("Transaction_doc_id", doc_uid);
                                                            user.put("Transaction_Status", "Processing...");
                                                            user.put("Transaction_Payment_Method", Seleted_payment_method);
                                                            // Stores the 11-character account number typed into
                                                            // the sheet.
                                                            user.put("Transaction_account_number", account_number.getText().toString());

                                                            firebaseFirestore.collection("Transactions").document(doc_uid).set(user)
                                                                    .addOnSuccessListener(aVoid -> {
                                                                        next_button.setEnabled(true);
                                                                        // The sheet is dismissed before finish() so that its
                                                                        // window is not left attached to a finishing
                                                                        // activity.
                                                                        phonenumber_Account.dismiss();
                                                                        finish();
                                                                        Intent Intent1 = new Intent(Payment_method.this, Withdrawal_Process_Page.class);
                                                                        Intent1.putExtra("Amount", data.getStringExtra("Amount"));
                                                                        Intent1.putExtra("Payment_Method_Type", Seleted_payment_method);
                                                                        Intent1.putExtra("Transaction_Type", "Withdrawal");
                                                                        // The literal "null" tells the next page that there
                                                                        // is no separate payment amount, matching the
                                                                        // convention read in onCreate.
                                                                        Intent1.putExtra("Payment_Amount", "null");
                                                                        startActivity(Intent1);
                                                                        Log.e("Firestore", "DocumentSnapshot successfully written!");
                                                                    }).addOnFailureListener(e -> {
                                                                        // The withdrawal is not recorded, so the balance goes back to what it was.
                                                                        dataprevious_page.put(balance_field, data.getDoubleExtra("portfolio_value", result));
                                                                        // The old balance comes from the "portfolio_value"
                                                                        // extra. If that extra is absent, the fallback is
                                                                        // result, the new rounded value.
                                                                        firebaseFirestore.collection("User_Data_Details").document(firebaseAuth.getUid()).update(dataprevious_page);
                                                                        next_button.setEnabled(true);
                                                                        Toast.makeText(Payment_method.this, "Error writing this document", Toast.LENGTH_LONG).show();
                                                                        Log.e("Firestore", "Error writing document", e);

                                                                    });

                                                        }else{
                                                            // The balance update failed, so no transaction
                                                            // document is written, and the sheet's button is
                                                            // enabled again for another try.
                                                            next_button.setEnabled(true);
                                                            Toast.makeText(Payment_method.this, "Something went wrong.", Toast.LENGTH_LONG).show();
                                                        }
                                                    }
                                                });
                                    } else {
                                        Toast.makeText(Payment_method.this, "User is null, Please login", Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    Toast.makeText(Payment_method.this, "Invalid Account Number", Toast.LENGTH_LONG).show();
                                }
                            }

                            // Maps a transaction type to the code stored in Transaction_Type_CODE,
                            // and returns null for any other type. It is declared inside the
                            // sheet's listener and uses the same mapping as the method below.
                            private Object transaction_checker(String value_input) {
                                switch (value_input) {
                                    case "Deposit":
                                        return "transc_01dep";
                                    case "Withdrawal":
                                        return "transc_02wit";
                                    case "Profit":
                                        return "transc_03pro";
                                   default:
                                        return null;
                                }
                            }

                        });
                    }
                } else {
                    Toast.makeText(Payment_method.this, "Error or null value in transaction type", Toast.LENGTH_LONG).show();
                }
            }

            // Maps "Deposit", "Withdrawal" and "Profit" to the stored type codes; for example,
            // "Deposit" gives "transc_01dep". Any other value gives null. A null argument throws,
            // because a switch on a String calls its hashCode.
            private String transaction_checker(String transactionType) {
                switch (transactionType) {
                    case "Deposit":
                        return "transc_01dep";
                    case "Withdrawal":
                        return "transc_02wit";
                    case "Profit":
                        return "transc_03pro";
                    default:
                        return null;
                }
            }
        });
    }

    /**
     * Builds a 15-character random string from the 62 letters and digits. nextFloat() lies in [0,
     * 1), so multiplying by 62 and truncating gives an index from 0 to 61; for example, 0.5 gives
     * 31.
     */
    protected String getSaltString() {
        String SALTCHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890";
        StringBuilder salt = new StringBuilder();
        Random rnd = new Random();
        while (salt.length() < 15) {
            int index = (int) (rnd.nextFloat() * SALTCHARS.length());
            salt.append(SALTCHARS.charAt(index));
        }
        String saltStr = salt.toString();
        return saltStr;

    }
}
