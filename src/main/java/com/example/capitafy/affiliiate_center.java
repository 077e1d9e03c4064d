/*
 * Runs the affiliate screen for the signed-in user: it shows commission totals, shares a referral
 * link as a QR code, links another user by scanning their code, starts a withdrawal and lists
 * affiliate records in pages. Everything keys on the current Firebase Auth UID, so a signed-in
 * user is assumed throughout. onCreate binds the views and registers the scan launcher, then
 * main_functions reads the user document, attaches the button listeners and builds the Firestore
 * paging adapter. Scans write to the same Affiliate_Transactions collection that the list reads,
 * filtered by the same UID, so new links appear in the list.
 */
package com.example.capitafy;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.paging.LoadState;
import androidx.paging.PagingConfig;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.capitafy.models.affiliate_transaction_model;
import com.firebase.ui.firestore.paging.FirestorePagingAdapter;
import com.firebase.ui.firestore.paging.FirestorePagingOptions;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.journeyapps.barcodescanner.ScanContract;
import com.journeyapps.barcodescanner.ScanOptions;

import java.util.HashMap;
import java.util.Map;

public class affiliiate_center extends AppCompatActivity {
    BottomSheetDialog withdraw_bottomsheet;
    /**
     * check_affiliate is rebuilt on each scan to look for an existing pairing;
     * query_affiliate_Transactions feeds the paged list.
     */
    Query check_affiliate, query_affiliate_Transactions;
    RecyclerView affiliate_list;
    FirestorePagingAdapter<affiliate_transaction_model, affiliate_Transactionviewholder> Transaction_Adapter;

    MaterialTextView total_commission_text_permonth, transc_loading_text;
    MaterialButton add_commission_button, withdraw_button;
    TextView total_commission_text;
    ImageView backbutton;
    /**
     * Registered in onCreate because activity result launchers must be registered before the
     * activity reaches STARTED; the card click only launches it.
     */
    ActivityResultLauncher<ScanOptions> qrLauncher;
    FirebaseAuth firebaseAuth;
    FirebaseFirestore firebaseFirestore;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_affiliiate_center);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        backbutton = findViewById(R.id.backbutton);
        add_commission_button = findViewById(R.id.add_commission_button);
        withdraw_button = findViewById(R.id.withdraw_button);
        affiliate_list = findViewById(R.id.affiliate_list);
        firebaseAuth = FirebaseAuth.getInstance();
        firebaseFirestore = FirebaseFirestore.getInstance();
        transc_loading_text = findViewById(R.id.transc_loading_text);
        total_commission_text_permonth = findViewById(R.id.total_commission_text_permonth);
        add_commission_button = findViewById(R.id.add_commission_button);
        total_commission_text = findViewById(R.id.total_commission_text);


        // The scanned text is treated as another user's UID. A cancelled scan gives null contents
        // and is ignored, and scanning your own code is refused before any Firestore read.
        qrLauncher = registerForActivityResult(new ScanContract(), result -> {
            if (result.getContents() != null) {
                if (firebaseAuth.getCurrentUser().getUid().equals(result.getContents())) {
                    Toast.makeText(this, "You cannot affiliate your account.", Toast.LENGTH_LONG).show();
                } else {
                    // limit(1) is enough because only the existence of a current-user and
                    // scanned-user pair matters; a size of 1 then means they are already linked.
                    check_affiliate = firebaseFirestore.collection("Affiliate_Transactions")
                            .whereEqualTo("affiliate_Current_User_UID", firebaseAuth.getCurrentUser().getUid())
                            .whereEqualTo("affiliate_share_user_UID", result.getContents())
                            .limit(1);
                    check_affiliate.get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                        @Override
                        public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                            if (queryDocumentSnapshots.size() == 1) {
                                Toast.makeText(affiliiate_center.this, "User has been already affiliated", Toast.LENGTH_LONG).show();
                            } else {
                                // document().getId() makes a random ID locally without writing
                                // anything, so the same ID can be stored inside the document as
                                // affiliate_DOC_ID and used as its key.
                                String doc_uid = firebaseFirestore.collection("Affiliate_Transactions").document().getId();
                                Map<String, Object> user = new HashMap<>();
                                user.put("affiliate_DOC_ID", doc_uid);
                                // Firestore fills in the server timestamp on write, and this is
                                // the field the list orders by, newest first.
                                user.put("affiliate_Timestamp", FieldValue.serverTimestamp());
                                user.put("affiliate_Current_User_UID", firebaseAuth.getCurrentUser().getUid());
                                user.put("affiliate_share_user_UID", result.getContents());
                                user.put("affiliate_amount", 5.0);
                                user.put("affiliate_amount_per_month", 10.0);
                                user.put("affiliate_System_Value", "SYSTEM_OFFICIAL");

                                // Add a new document with a generated ID
                                firebaseFirestore.collection("Affiliate_Transactions").document(doc_uid)
                                        .set(user)
                                        .addOnSuccessListener(new OnSuccessListener<Void>() {
                                            @Override
                                            public void onSuccess(Void unused) {
                                                Toast.makeText(affiliiate_center.this, "User has been successfully added.", Toast.LENGTH_LONG).show();
                                                Log.d("Firestore", "DocumentSnapshot successfully written!");
                                            }
                                        })
                                        .addOnFailureListener(new OnFailureListener() {
                                            @Override
                                            public void onFailure(@NonNull Exception e) {
                                                Toast.makeText(affiliiate_center.this, "Something went wrong." + e.getMessage(), Toast.LENGTH_LONG).show();
                                                Log.w("Firestore", "Error writing document", e);
                                            }
                                        });
                            }
                        }
                    });
                }

            }

        });

        findViewById(R.id.user_code_card_view).setOnClickListener(view -> qrLauncher.launch(new ScanOptions().setCaptureActivity(CaptureAct.class)));

        main_functions();
    }

    /**
     * Called once from onCreate after the views and Firebase instances are set; the isDestroyed
     * check skips all setup if the activity is already gone.
     */
    private void main_functions() {
        if (!isDestroyed()) {
            backbutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
            // A single read rather than a listener, so the totals shown stay as they were when the
            // screen opened.
            firebaseFirestore.collection("User_Data_Details").document(firebaseAuth.getCurrentUser().getUid())
                    .get()
                    .addOnSuccessListener(documentSnapshot -> {
                        if (documentSnapshot.exists()) {
                            // Get the value of the field you want
                            String formattedonce = String.format("%.2f", documentSnapshot.getDouble("User_total_comission_per_month"));

                            String formatted = String.format("%.2f", documentSnapshot.getDouble("User_total_comissions"));
                            total_commission_text.setText("$"+formatted);
                            total_commission_text_permonth.setText("$"+formattedonce+" per month");
                        } else {
                            Log.d("Firestore", "No such document");
                        }
                    })
                    .addOnFailureListener(e -> Log.w("Firestore", "Error getting document", e));

            add_commission_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The user document is read again on every tap so the link is built from the
                    // stored User_affiiliate_code field.
                    firebaseFirestore.collection("User_Data_Details").document(firebaseAuth.getCurrentUser().getUid())
                            .get()
                            .addOnSuccessListener(documentSnapshot -> {
                                if (documentSnapshot.exists()) {
                                    Dialog        dialog = new Dialog(view.getContext());
                                    dialog.setContentView(R.layout.qr_code_dialog);
                                    if (dialog.getWindow() != null) {
                                        // A transparent background and wrap-content size let the
                                        // dialog's own layout set its shape and size.
                                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                                    }

                                    MaterialTextView share_link = dialog.findViewById(R.id.share_link);
                                    ImageView imgQRCode = dialog.findViewById(R.id.imgQRCode);
                                    ImageView btnClose = dialog.findViewById(R.id.btnClose);

                                    btnClose.setOnClickListener(v -> dialog.dismiss());

                                    // Generate QR code


                                    String affiliateCode = Login_Page.generateCode();
                                    Log.d("AFFILIATE_CODE", "Generated code: " + affiliateCode);
                                    String share_link_text = "https://affiliate-share.example/affiliate?ref=" + documentSnapshot.getString("User_affiiliate_code");
                                    share_link.setText(share_link_text);
                                    // The QR code encodes exactly the text shown above it, so
                                    // scanning the code and reading the text give the same string.
                                    generateQRCode(share_link_text, imgQRCode);

                                    dialog.show();
                                } else {
                                    Toast.makeText(affiliiate_center.this, "Error", Toast.LENGTH_SHORT).show();
                                    Log.d("FIRESTORE", "No such document");
                                }
                            })
                            .addOnFailureListener(e -> Log.w("FIRESTORE", "Error getting document", e));

                }
            });




            withdraw_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // A new bottom sheet is built on every tap and stored in the field, so the
                    // field always points at the latest sheet, which the next button later
                    // dismisses.
                    withdraw_bottomsheet = new BottomSheetDialog(affiliiate_center.this);
                    View withdrawbottomSheetView = LayoutInflater.from(affiliiate_center.this).inflate(R.layout.withdraw_shares, findViewById(R.id.bottomSheetLayout));
                    withdraw_bottomsheet.setContentView(withdrawbottomSheetView);
                    withdraw_bottomsheet.getWindow().setNavigationBarColor(getResources().getColor(R.color.withdraw_background_color));
                    withdraw_bottomsheet.show();
                    if (withdraw_bottomsheet.isShowing()){

                        // The views are looked up on the sheet, not the activity, because they
                        // belong to the inflated withdraw_shares layout.
                        TextInputEditText withdrawal_amount = withdraw_bottomsheet.findViewById(R.id.withdrawal_amount);
                        MaterialCardView next_button;
                        next_button = withdraw_bottomsheet.findViewById(R.id.next_button);
                        MaterialTextView processing_fee_value, amount_value;
                        processing_fee_value = withdraw_bottomsheet.findViewById(R.id.processing_fee_value);
                        amount_value = withdraw_bottomsheet.findViewById(R.id.amount_value);
                        TextWatcher watcher = new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

                                // Reads the field itself, which holds the same text as s, and
                                // empty input counts as 0. The fee is 5% of the whole amount:
                                // typing 100 shows -$ 5.00 and $ 95.00.
                                String text = withdrawal_amount.getText().toString().trim();
                                int amount = text.isEmpty() ? 0 : Integer.parseInt(text);
                                Double processing_fee = amount * 0.05;
                                processing_fee_value.setText("-$ " + String.format("%.2f", processing_fee));
                                amount_value.setText("$ " + String.format("%.2f", amount - processing_fee));
                            }

                            @Override
                            public void afterTextChanged(Editable editable) {

                            }
                        };
                        withdrawal_amount.addTextChangedListener(watcher);

                        next_button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Only non-blank input goes on. The balance is taken from the
                                // displayed total, not a fresh read, so it is the value loaded
                                // when the screen opened.
                                if (withdrawal_amount.getText() != null && !withdrawal_amount.getText().toString().trim().isEmpty()){
                                    // Commas become dots first, so a locale that shows 12,50 still
                                    // parses. Then everything except digits and dots is removed:
                                    // $12.50 becomes 12.50.
                                    String clean = total_commission_text.getText().toString().replace(',', '.').replaceAll("[^\\d.]", "");

                                    double withdrawal_amount_value = Double.parseDouble(withdrawal_amount.getText().toString());
                                    double portfolioValue = Double.parseDouble(clean);
                                    // Worked case: with a balance of 12.50, a request of 20 is
                                    // refused, while 10 passes with new_portfolio_value 2.50. A
                                    // zero balance is refused for any request.
                                    if (portfolioValue < withdrawal_amount_value || portfolioValue == 0){
                                        Toast.makeText(affiliiate_center.this, "Insufficient funds for this withdrawal.", Toast.LENGTH_LONG).show();
                                    }else{
                                        double new_portfolio_value = portfolioValue - withdrawal_amount_value;
                                        Intent intent = new Intent(affiliiate_center.this, Payment_method.class);
                                        // Amount carries the net text after the fee, such as $
                                        // 9.50 for a request of 10, while the two balance extras
                                        // are doubles based on the gross request.
                                        intent.putExtra("Amount", amount_value.getText().toString());
                                        intent.putExtra("Transaction_Type", "Withdrawal");
                                        // Payment_Amount is the literal string null, not a missing
                                        // extra, and Balance_Field passes the name of the
                                        // commission total field shown on this screen.
                                        intent.putExtra("Payment_Amount", "null");
                                        intent.putExtra("new_portfolio_value", new_portfolio_value);
                                        intent.putExtra("portfolio_value", portfolioValue);
                                        intent.putExtra("Balance_Field", "User_total_comissions");
                                        startActivity(intent);
                                        withdraw_bottomsheet.dismiss();
                                    }

                                }else{
                                    Toast.makeText(affiliiate_center.this, "Please enter the amount.", Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                    }

                }
            });
            // Only the current user's records, newest first. Firestore needs a composite index to
            // combine an equality filter with orderBy on a different field.
            query_affiliate_Transactions = firebaseFirestore.collection("Affiliate_Transactions")
                    .whereEqualTo("affiliate_Current_User_UID", firebaseAuth.getCurrentUser().getUid())
                    .orderBy("affiliate_Timestamp", Query.Direction.DESCENDING);

            // The arguments are page size 4, prefetch distance 12 and placeholders off, so rows
            // load in pages of four as the user scrolls and no empty rows are shown.
            PagingConfig config = new PagingConfig(4, 12, false);

            // setLifecycleOwner ties the adapter's listening to this activity's lifecycle.
            FirestorePagingOptions<affiliate_transaction_model> options = new FirestorePagingOptions.Builder<affiliate_transaction_model>()
                    .setLifecycleOwner(this)
                    .setQuery(query_affiliate_Transactions, config, affiliate_transaction_model.class)

                    .build();
            Transaction_Adapter = new FirestorePagingAdapter<affiliate_transaction_model, affiliate_Transactionviewholder>(options) {
                @NonNull
                @Override
                public affiliate_Transactionviewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    View view = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.recent_commission_itemview_recycleview, parent, false);
                    return new affiliate_Transactionviewholder(view);
                }

                @Override
                protected void onBindViewHolder(@NonNull affiliate_Transactionviewholder holder, int position, @NonNull affiliate_transaction_model model) {
                    // Shows a shortened UID made of the first five characters, three dots and the
                    // last four, so abcdefghijkl becomes abcde...ijkl. For fewer than six
                    // characters the UID only goes to the log.
                    String uid = model.getAffiliate_share_user_UID();

                    if (uid.length() >= 6) {  // Ensure the UID is at least 6 characters long
                        String shortUid = uid.substring(0, 5) + "..." + uid.substring(uid.length() - 4);
                        holder.tvDescription.setText(shortUid);
                        Log.d("ShortUID", shortUid);
                    } else {
                        Log.d("ShortUID", uid);  // Log the original UID if it's too short to truncate
                    }
                    // Two decimals, so an amount of 5.0 shows as +$ 5.00.
                    String formatted = String.format("%.2f", model.getAffiliate_amount());
                    holder.tvAmount.setText( "+$ " + formatted);
                }
            };
            // The checks run in order, so loading wins over an error and an error wins over
            // not-loading; an append still in progress keeps the loading text up. The listener
            // returns null because from Java that satisfies the Kotlin Unit return type.
            Transaction_Adapter.addLoadStateListener(loadStates -> {
                LoadState refresh = loadStates.getRefresh();
                LoadState append = loadStates.getAppend();
                LoadState load = loadStates.getSource().getRefresh();

                if (refresh instanceof LoadState.Loading || load instanceof LoadState.Loading || append instanceof LoadState.Loading) {

                    transc_loading_text.setVisibility(View.VISIBLE);
                    transc_loading_text.setText("Loading Data...");
                } else if (refresh instanceof LoadState.Error || load instanceof LoadState.Error) {
                    // An error has occurred
                    Toast.makeText(this, "Error: " + ((LoadState.Error) (refresh instanceof LoadState.Error ? refresh : load)).getError().getMessage(), Toast.LENGTH_SHORT).show();

                } else if (refresh instanceof LoadState.NotLoading || load instanceof LoadState.NotLoading || append instanceof LoadState.NotLoading) {
                    // Once nothing is loading, an empty adapter shows the no-transactions text and
                    // a non-empty one hides the label.
                    if (Transaction_Adapter.getItemCount() == 0) {
                        transc_loading_text.setVisibility(View.VISIBLE);
                        transc_loading_text.setText("No transaction available");

                    } else {

                        transc_loading_text.setVisibility(View.GONE);
                    }
                }
                return null;
            });

            affiliate_list.setLayoutManager(new LinearLayoutManager(this));
            affiliate_list.setAdapter(Transaction_Adapter);
            // The layout manager and adapter are attached above, before startListening begins the
            // query.
            Transaction_Adapter.startListening();


        }
    }

    /**
     * Draws the encoded matrix pixel by pixel into a 512 by 512 RGB_565 bitmap, black for set
     * modules and white for the rest. An encoding failure is only printed, and the image view
     * keeps what it had.
     */
    private void generateQRCode(String text, ImageView imageView) {
        QRCodeWriter writer = new QRCodeWriter();
        int size = 512;
        try {
            BitMatrix bitMatrix = writer.encode(text, BarcodeFormat.QR_CODE, size, size);
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.RGB_565);
            for (int x = 0; x < size; x++) {
                for (int y = 0; y < size; y++) {
                    bitmap.setPixel(x, y, bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            imageView.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the description and amount views of one recent_commission_itemview_recycleview row,
     * looked up once per created view so binding does not search the view tree again.
     */
    public class affiliate_Transactionviewholder extends RecyclerView.ViewHolder {
        TextView tvDescription, tvAmount;

        public affiliate_Transactionviewholder(@NonNull View itemView) {
            super(itemView);
            tvDescription = itemView.findViewById(R.id.tvDescription);
            tvAmount = itemView.findViewById(R.id.tvAmount);
        }


    }
}
