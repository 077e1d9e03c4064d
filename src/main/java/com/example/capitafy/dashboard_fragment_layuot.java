/*
 * Shows the signed-in user's portfolio figures live from Firestore and pages through their
 * successful transactions, newest first. It also opens bottom sheets that collect a withdrawal or
 * deposit amount and pass it to Payment_method through Intent extras. onCreateView binds every
 * view first, because each setup call that follows uses those fields. It then wires the two
 * sheets, starts the portfolio snapshot listener, wires the bell and builds the paging adapter.
 * The portfolio listener writes the balance into portfolio_value, and the withdraw sheet later
 * reads that text back as the available funds. The adapter and listener are released in onStop and
 * onDestroyView.
 */
package com.example.capitafy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.paging.LoadState;
import androidx.paging.PagingConfig;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.capitafy.models.User_transaction_model_new;
import com.firebase.ui.firestore.paging.FirestorePagingAdapter;
import com.firebase.ui.firestore.paging.FirestorePagingOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

/**
 * Fragment whose view fields are filled once in onCreateView and then shared by the click
 * handlers, the snapshot listener and the paging adapter.
 */
public class dashboard_fragment_layuot extends Fragment {
    MaterialCardView  Withdraw_button,buy_shares_cardview,profit_percentage_cardview;
    ImageView notification_icon_bell;
    RecyclerView activity_recyclerview;
    FirebaseFirestore firebaseFirestore;
    FirebaseAuth firebaseAuth;
    Query query_transactions;
    /**
     * Registration kept so onDestroyView can detach the portfolio snapshot listener.
     */
    ListenerRegistration portfolio_listener;
    MaterialTextView portfolio_value,profit_percent_value,transc_loading_text,share_value;
    /**
     * Built in load_transactions and set to null in onDestroyView, so the null checks in onStop
     * and onDestroyView skip it once the view is gone.
     */
    public FirestorePagingAdapter<User_transaction_model_new, TransactionViewHolder> Transaction_Adapter;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without attaching it to container, because the fragment manager
        // adds the returned view itself.
        View v = inflater.inflate(R.layout.fragment_dashboard_layuot, container, false);
        portfolio_value = v.findViewById(R.id.portfolio_value);
        Withdraw_button = v.findViewById(R.id.Withdraw_button);
        buy_shares_cardview = v.findViewById(R.id.buy_shares_cardview);
        profit_percent_value = v.findViewById(R.id.profit_percent_value);
        activity_recyclerview = v.findViewById(R.id.activity_recyclerview);
        activity_recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        notification_icon_bell = v.findViewById(R.id.notification_icon_bell);
        transc_loading_text = v.findViewById(R.id.transc_loading_text);
        profit_percentage_cardview = v.findViewById(R.id.profit_percentage_cardview);
        share_value = v.findViewById(R.id.share_value);
        // Both lookups below call getCurrentUser().getUid(), so a user must already be signed in
        // when this view is created.
        firebaseAuth = FirebaseAuth.getInstance();
        firebaseFirestore = FirebaseFirestore.getInstance();
        if (getActivity() != null) {
            getActivity().getWindow().setStatusBarColor(ContextCompat.getColor(requireContext(), R.color.white));//status bar or the time bar at the top
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR); // For dark icons in status bar
        }
        // Order matters only in that every call below needs the views bound above; each one just
        // registers listeners or starts loading.
        buy_share_functions();
        Withdraw_button_page();
        load_portfolio_value();
        buttons();
        load_transactions();
        return  v;
    }

    /**
     * Wires the withdraw card so that every tap builds a fresh bottom sheet, previews the fee live
     * and forwards the net amount to Payment_method.
     */
    private void Withdraw_button_page() {
        if (isAdded()) {
            Withdraw_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    withdraw_bottomsheet = new BottomSheetDialog(requireContext());
                    View withdrawbottomSheetView = LayoutInflater.from(getContext()).inflate(R.layout.withdraw_shares, getView().findViewById(R.id.bottomSheetLayout));
                    withdraw_bottomsheet.setContentView(withdrawbottomSheetView);
                    withdraw_bottomsheet.getWindow().setNavigationBarColor(getResources().getColor(R.color.withdraw_background_color));
                    withdraw_bottomsheet.show();

                    if (withdraw_bottomsheet.isShowing()) {
                        TextInputEditText withdrawal_amount = withdraw_bottomsheet.findViewById(R.id.withdrawal_amount);
                        MaterialCardView next_button = withdraw_bottomsheet.findViewById(R.id.next_button);
                        MaterialTextView processing_fee_value = withdraw_bottomsheet.findViewById(R.id.processing_fee_value);
                        MaterialTextView amount_value = withdraw_bottomsheet.findViewById(R.id.amount_value);

                        // Recomputes the fee preview on every keystroke, so the sheet always
                        // matches the current text.
                        TextWatcher textWatcher = new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                        // The text is parsed as a whole number, and empty text counts as 0, so
                        // clearing the field shows "-$ 0.00" and "$ 0.00".
                        String text = withdrawal_amount.getText().toString().trim();
                        int amount = text.isEmpty() ? 0 :  Integer.parseInt(text);

                                // A flat 5 percent fee, for example 200 gives a fee of 10.0, shown
                                // as "-$ 10.00", and a net amount of "$ 190.00".
                                Double processing_fee = amount * 0.05;
                                processing_fee_value.setText("-$ " + String.format("%.2f", processing_fee));
                                amount_value.setText("$ " + String.format("%.2f", amount - processing_fee));
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        };
                        withdrawal_amount.addTextChangedListener(textWatcher);
                        next_button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Empty or blank input shows a toast instead of opening the
                                // payment screen.
                                if (withdrawal_amount.getText() != null && !withdrawal_amount.getText().toString().trim().isEmpty()){
                                    double withdrawal_amount_value = Double.parseDouble(withdrawal_amount.getText().toString());
                                    // The balance comes from the text the portfolio listener
                                    // wrote. String.format can use a comma as the decimal
                                    // separator in some locales, so "1500,00" is turned into
                                    // "1500.00" before parsing.
                                    double portfolioValue =  Double.parseDouble(portfolio_value.getText().toString().replace(',', '.')); //actual value

                                    // The comparison uses the gross amount before the fee, so with
                                    // a balance of 1500.00 a request of 1500 passes and 1500.01 is
                                    // refused.
                                    if (portfolioValue < withdrawal_amount_value) { // Handles insufficient funds
                                        Toast.makeText(getActivity(), "Insufficient funds for this withdrawal.",Toast.LENGTH_LONG).show();
                                    }         else {
                                            // Example: balance 1500.0 and request 200.0 give a
                                            // new_portfolio_value of 1300.0, while the Amount
                                            // extra carries the net text "$ 190.00".
                                            double new_portfolio_value = portfolioValue - withdrawal_amount_value;
                                           Intent Intent = new Intent(getActivity(), Payment_method.class);
                                          // Amount carries the display text after the fee, with
                                          // its "$ " prefix. Payment_Amount is the literal string
                                          // "null", which marks the deposit-only field as unused
                                          // for withdrawals.
                                          Intent.putExtra("Amount",amount_value.getText().toString()); //removed the processing fee value
                                         Intent.putExtra("Transaction_Type","Withdrawal");
                                         Intent.putExtra("Payment_Amount","null");
                                         Intent.putExtra("new_portfolio_value",new_portfolio_value);
                                         Intent.putExtra("portfolio_value",portfolioValue);
                                         startActivity(Intent);
                                         withdraw_bottomsheet.dismiss();
                                          }
                                } else {
                                    Toast.makeText(getActivity(),"Please enter the amount.", Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Wires the buy card so that each tap opens a fresh deposit sheet, shows a price preview and
     * sends the entered share count to Payment_method.
     */
    private void buy_share_functions(){
        if (isAdded()) {
            buy_shares_cardview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    buy_shares_bottomsheet = new BottomSheetDialog(requireContext());
                    View bottomSheetView = LayoutInflater.from(getContext()).inflate(R.layout.buy_shares_bottom_sheet, getView().findViewById(R.id.bottomSheetLayout));
                    buy_shares_bottomsheet.setContentView(bottomSheetView);
                    buy_shares_bottomsheet.getWindow().setNavigationBarColor(getResources().getColor(R.color.buy_share_bottom_sheet));
                    buy_shares_bottomsheet.show();

                    if (buy_shares_bottomsheet.isShowing()) {
                        TextInputLayout share_value = buy_shares_bottomsheet.findViewById(R.id.share_value_input);
                        MaterialCardView next_button = buy_shares_bottomsheet.findViewById(R.id.next_button);
                        MaterialTextView price_value = buy_shares_bottomsheet.findViewById(R.id.price_value);
                        TextInputEditText share_value_input_textview = buy_shares_bottomsheet.findViewById(R.id.share_value_input_textview);

                        TextWatcher textWatcher = new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                                // Same parsing rule as the withdraw sheet: empty text counts as 0
                                // shares and the rest is read as a whole number.
                                String text = share_value_input_textview.getText().toString().trim();
                                int shares = text.isEmpty() ? 0 :  Integer.parseInt(text);
                                // Each share is priced at 1, so 25 shares show "$ 25.0", because
                                // String.valueOf of a double prints one decimal rather than two.
                                int result = shares * 1;
                                price_value.setText("$ " + String.valueOf((double) result));
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        };
                        share_value_input_textview.addTextChangedListener(textWatcher);
                        next_button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Only non-blank input proceeds, and the sheet is dismissed before
                                // the payment screen starts.
                                if (share_value_input_textview.getText() != null && !share_value_input_textview.getText().toString().trim().isEmpty()){
                                    buy_shares_bottomsheet.dismiss();
                                    Intent Intent = new Intent(getActivity(), Payment_method.class);
                                    // For deposits the roles are swapped from the withdraw path:
                                    // Amount is the string "null" and Payment_Amount carries the
                                    // trimmed share count.
                                    Intent.putExtra("Amount","null");
                                    Intent.putExtra("Payment_Amount",share_value_input_textview.getText().toString().trim());
                                    Intent.putExtra("Transaction_Type","Deposit");
                                    startActivity(Intent);
                                }   else {
                                    Toast.makeText(getActivity(), "Please enter the amount.", Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Builds a Firestore paging adapter over this user's successful transactions and shows a
     * loading, empty or error state in transc_loading_text.
     */
    private void load_transactions(){
        if (isAdded() && getActivity() != null) {
            if (isAdded()) {
                // Filters by the current user's UID and by a status of "Success", ordered by
                // timestamp descending so the newest rows come first. Firestore needs a composite
                // index for equality filters combined with ordering on another field.
                query_transactions = firebaseFirestore.collection("Transactions").
                        whereEqualTo("Transaction_UID", firebaseAuth.getCurrentUser().getUid()).
                        whereEqualTo("Transaction_Status", "Success")
                        .orderBy("Transaction_Timestamp", Query.Direction.DESCENDING);
                if (query_transactions != null) {
                    // Page size 4, prefetch distance 8, and no placeholders, so only loaded rows
                    // are counted in getItemCount.
                    PagingConfig pagingConfig = new PagingConfig(4, 8, false);
                    // With this fragment as lifecycle owner, the adapter starts and stops
                    // listening with the fragment's lifecycle, so no explicit startListening call
                    // is needed.
                    FirestorePagingOptions<User_transaction_model_new> options = new FirestorePagingOptions.Builder<User_transaction_model_new>().setLifecycleOwner(this).setQuery(query_transactions, pagingConfig, User_transaction_model_new.class).build();
                    Transaction_Adapter = new FirestorePagingAdapter<User_transaction_model_new, TransactionViewHolder>(options) {
                        @Override
                        protected void onBindViewHolder(@NonNull final TransactionViewHolder holder, int position, @NonNull User_transaction_model_new model) {
                            // The amount is formatted before the type is checked, and the
                            // unknown-type branch below overwrites it with "Undefined".
                            String transc_amount = String.format("%.2f",model.getTransaction_Value());
                            holder.transc_value.setText("$" + " " + transc_amount);
                            // Maps the stored type code to a label and icon: "transc_01dep" is
                            // Deposit, "transc_02wit" is Withdrawal and "transc_03pro" is Profit.
                            // Any other code shows "Error".
                            if (model != null && model.getTransaction_Type_CODE().equals("transc_01dep")){
                                holder.transc_type.setText("Deposit");
                                holder.transc_icon.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.deposit_primarycolor));
                            }
                            else if (model != null && model.getTransaction_Type_CODE().equals("transc_02wit")){
                                holder.transc_type.setText("Withdrawal");
                                holder.transc_icon.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.withdrawal_primarycolor));
                            }
                            else if (model != null && model.getTransaction_Type_CODE().equals("transc_03pro")){
                                holder.transc_type.setText("Profit");
                                holder.transc_icon.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.withdrawal_primarycolor)); // used withdrawal drawable colour
                            }
                            else { //this else is here to handle any errors
                                holder.transc_type.setText("Error");
                                holder.transc_value.setText("Undefined");
                                holder.transc_icon.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.withdrawal_primarycolor));
                            }
                        }

                        @NonNull
                        @Override
                        public TransactionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_view_holder, parent, false);
                            return new TransactionViewHolder(view);
                        }

                        @Override
                        public void updateOptions(@NonNull FirestorePagingOptions<User_transaction_model_new> options) {
                            super.updateOptions(options);
                        }

                    };
                    // Checks run in a fixed order: any Loading state wins first, then a refresh
                    // Error, then NotLoading. So a finished refresh still shows "Loading Data..."
                    // while a further page is being appended.
                    Transaction_Adapter.addLoadStateListener(loadStates -> {
                        LoadState refresh = loadStates.getRefresh();
                        LoadState append = loadStates.getAppend();
                        LoadState sourceRefresh = loadStates.getSource().getRefresh();

                        if (refresh instanceof LoadState.Loading || sourceRefresh instanceof LoadState.Loading || append instanceof LoadState.Loading) {
                            transc_loading_text.setVisibility(View.VISIBLE);
                            transc_loading_text.setText("Loading Data...");
                        } else if (refresh instanceof LoadState.Error || sourceRefresh instanceof LoadState.Error) {
                            // Takes the error from the combined refresh state if it has one,
                            // otherwise from the source refresh state.
                            LoadState.Error errorState = (LoadState.Error) (refresh instanceof LoadState.Error ? refresh : sourceRefresh);
                            Toast.makeText(getActivity(), "Error: " + errorState.getError().getMessage(), Toast.LENGTH_SHORT).show();
                        } else if (refresh instanceof LoadState.NotLoading || sourceRefresh instanceof LoadState.NotLoading || append instanceof LoadState.NotLoading) {
                            // Once loading stops, an empty result shows the "No transaction
                            // available" message and any rows hide the label.
                            if (Transaction_Adapter.getItemCount() == 0){
                                transc_loading_text.setVisibility(View.VISIBLE);
                                transc_loading_text.setText("No transaction available");
                            } else {
                                transc_loading_text.setVisibility(View.GONE);
                            }
                        }
                        // The listener is a Kotlin function type, so the Java lambda has to return
                        // a value, and null serves as Unit.
                        return null;
                    });
                    activity_recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
                    activity_recyclerview.setAdapter(Transaction_Adapter);
                } else {
                    Log.e("FirestorePaging", "Query is null, cannot set up FirestorePagingOptions.");
                }
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStop() {
        super.onStop();
         CompositeDisposable disposables = new CompositeDisposable();
        if (Transaction_Adapter != null) {
            disposables.clear();
            // Stops the Firestore listeners while the fragment is not visible. The lifecycle owner
            // set on the options restarts them on start.
            Transaction_Adapter.stopListening();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (Transaction_Adapter != null) {
            // The adapter is dropped along with the view, so a recreated view builds a new one in
            // load_transactions.
            Transaction_Adapter.stopListening();
            Transaction_Adapter = null;
        }
        if (portfolio_listener != null) {
            // Removing the registration stops snapshot events from writing into views that no
            // longer exist.
            portfolio_listener.remove();
        }
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (getActivity() == null || !isAdded()) {
            Log.e("Fragment Lifecycle", "Fragment is not yet attached.");
        }
    }

    /**
     * Reassigned on every tap of their cards, so each holds only the most recently opened sheet,
     * which the click handlers dismiss.
     */
    BottomSheetDialog buy_shares_bottomsheet,withdraw_bottomsheet;
    /**
     * Row holder for one transaction, holding the type label, amount text and icon that
     * onBindViewHolder fills.
     */
    public class TransactionViewHolder extends RecyclerView.ViewHolder {
        MaterialTextView transc_type,transc_value;
        ImageView transc_icon;

        public TransactionViewHolder(View itemView) {
            super(itemView);
            transc_type = itemView.findViewById(R.id.transc_type);
            transc_icon = itemView.findViewById(R.id.transc_icon);
            transc_value = itemView.findViewById(R.id.transc_value);
        }
    }

    /**
     * Opens Notification_Page from the bell icon.
     */
    private void buttons(){
        if (isVisible() || isAdded()) {
            notification_icon_bell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   Intent notificationIntent = new Intent(getActivity(), Notification_Page.class);
                    startActivity(notificationIntent);
                }
            });
        }
    }

    /**
     * Keeps the balance, in-trade amount and profit card in sync with the user's User_Data_Details
     * document. The snapshot listener fires once with the current data and again on every change.
     */
    private void load_portfolio_value(){
        if (isVisible() || isAdded()) {
            portfolio_listener = firebaseFirestore.collection("User_Data_Details").document(firebaseAuth.getCurrentUser().getUid()).addSnapshotListener(new EventListener<DocumentSnapshot>() {
                @Override
                public void onEvent(@Nullable DocumentSnapshot value, @Nullable FirebaseFirestoreException error) {
                    // On an error the handler returns early, so the views keep their last shown
                    // values.
                    if (error != null) {
                        Toast.makeText(getActivity(), "Something went wrong.Please contact support help.example - ERRORLR001", Toast.LENGTH_LONG).show();
                        return;
                    }

                    if (value != null && value.exists()) {

                        // A missing field shows "0.00". Otherwise, for example, 1234.5 becomes
                        // "1234.50", and the withdraw sheet later parses that text as the
                        // available balance.
                        if (value.get("User_Portfolio_Value") == null){
                            portfolio_value.setText("0.00");
                        }
                        else{
                            String user_portfolio_value = String.format("%.2f",value.getDouble("User_Portfolio_Value"));
                            portfolio_value.setText( user_portfolio_value );
                        }
                        // The zero fallback shows a bare "0", but a present value gets the
                        // "In-trade amount: $ " prefix.
                        if (value.get("User_Locked_In_Trading_Fund") == null){
                            share_value.setText("0");
                        } else{
                            String in_trade_amount = String.format("%.2f",value.getDouble("User_Locked_In_Trading_Fund"));
                            share_value.setText("In-trade amount: $ " +  in_trade_amount);
                        }
                        // With no profit percentage, the card is made INVISIBLE, which keeps its
                        // layout space. A present value is shown as stored with "+" and "%" added,
                        // for example 12 becomes "+12%".
                        if (value.get("User_profit_percentage") == null){
                            profit_percent_value.setText("0");
                            profit_percentage_cardview.setVisibility(View.INVISIBLE);
                        } else{
                            profit_percentage_cardview.setVisibility(View.VISIBLE);
                            profit_percent_value.setText("+" +value.get("User_profit_percentage").toString() + "%");
                        }
                    } else {
                        // Reached when the snapshot is null or the document does not exist; the
                        // views are left unchanged.
                        Toast.makeText(getActivity(), "Something went wrong.Please contact support help.example - ERRORLRN001", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }
}
