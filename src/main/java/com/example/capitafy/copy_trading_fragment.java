/*
 * Lists the signed-in user's open investment buckets from Firestore in a paged RecyclerView and
 * lets the user join one by moving an amount out of their portfolio value. A second builder lists
 * traders by profit and lets the user follow a trader, or see a 30-day countdown for a trader they
 * already follow. onCreateView binds the views and gets the Firestore and Auth instances, then
 * calls main_functions and loadbuckets, which both rely on those fields being set. Both list
 * builders share the RecyclerView, the loading text and query_traders, so whichever runs last owns
 * the list. The join and follow flows each write twice in order and undo the first write if the
 * second fails.
 */
package com.example.capitafy;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.paging.LoadState;
import androidx.paging.PagingConfig;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.capitafy.models.Buckets_model;
import com.example.capitafy.models.followed_trade_model;
import com.example.capitafy.models.trader_profile_model;
import com.firebase.ui.firestore.paging.FirestorePagingAdapter;
import com.firebase.ui.firestore.paging.FirestorePagingOptions;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * A Fragment whose fields hold its views, the two paging adapters, and the views of whichever
 * dialog is open, so that nested listeners can reach them after the method that created them has
 * returned.
 */
public class copy_trading_fragment extends Fragment {

    ImageView notification_button;
    RecyclerView transactions_recyleview;
    MaterialTextView transc_loading_text;
    /**
     * Adapter for the trader list; it is set only by load_traders and is refreshed after a
     * successful follow.
     */
    FirestorePagingAdapter<trader_profile_model, traderviewholder> Traders_Adapter;
    /**
     * Adapter for the bucket list; it is set by loadbuckets and refreshed after a successful join
     * so row states are recomputed.
     */
    FirestorePagingAdapter<Buckets_model,Bucketviewholder>  Buckets_Adapter;
    FirebaseFirestore firebaseFirestore;
    FirebaseAuth firebaseAuth;
    /**
     * Reassigned by each loader before it builds its options, so it always holds the query of the
     * most recent loader.
     */
    Query query_traders;
    /**
     * Cache of open follows found while binding trader rows, read by the follow button to choose
     * the countdown dialog over the follow dialog; it only grows, and contains() skips an entry
     * only as far as followed_trade_model's equals decides.
     */
    ArrayList<followed_trade_model> traders_data = new ArrayList<>();
    /**
     * Scratch reference to the follow model built most recently in the bind callback; each match
     * overwrites it before it is added to traders_data.
     */
    followed_trade_model followed_trade_model;
    /**
     * Held as fields so close and success listeners can dismiss the current dialog; each click
     * creates a new Dialog and replaces the reference.
     */
    Dialog transaction_dialog,follow_trader_dialog;
    /**
     * Rebound every time the follow dialog opens; the join dialog uses its own local of the same
     * name instead.
     */
    TextInputEditText amount_type;
    /**
     * Text views of the trader dialogs, looked up again on each dialog opening because each
     * opening inflates a fresh layout.
     */
    MaterialTextView trader_name,rating_text,countdown_text,amount_value_Text;
    ImageView close_button_info,profile_picture;
    MaterialButton close_button,follow_trade_function;
     String lot_size_value = "0";
     TextInputLayout lot_size;
    TextInputEditText lot_size_text;
    TextView button_01_text,button_03_text,button_1_00_text,button_5_00_text;
    MaterialCardView button_01,button_03,button_1_00,button_5_00;
    /**
     * A MainActivity created with new, used here only to call checkinternetcoonectiononlyfunction
     * before a bucket join is sent.
     */
    MainActivity splashscreen = new MainActivity();
    /**
     * Inflates the layout, binds the three views the fragment itself uses, gets the Firebase
     * instances, then wires the button and starts the bucket list; the instances must be set first
     * because both later calls read them.
     */
    @SuppressLint("MissingInflatedId")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_copy_trading_fragment, container, false);

        notification_button = v.findViewById(R.id.notification_button);
        transactions_recyleview = v.findViewById(R.id.transactions_recyleview);
        transc_loading_text = v.findViewById(R.id.transc_loading_text);

        firebaseFirestore = FirebaseFirestore.getInstance();
        firebaseAuth = FirebaseAuth.getInstance();

        // Both calls return early unless isAdded() is true; during onCreateView the fragment is
        // attached, so both run.
        main_functions();
       loadbuckets();
        return v;
    }

    /**
     * Builds a paging adapter over buckets whose profit is not yet distributed, binds each row's
     * Join state from the bucket's status and member list, and on Join runs the debit-then-record
     * flow; the adapter then replaces whatever the RecyclerView showed.
     */
    private void loadbuckets() {
        // getActivity() and the lifecycle-owned adapter both need an attached fragment, so an
        // unattached call does nothing.
        if (!isAdded()) return;

        // Query buckets whose profit has not been distributed yet
        query_traders = firebaseFirestore
                .collection("Buckets").whereEqualTo("Bucket_Profit_Distribute",false)
                ;

        // Configure paging: page size, prefetch distance and placeholders
        PagingConfig config = new PagingConfig(
                4,  // Page size
                12,   // Prefetch distance
                false // Placeholders disabled
        );

        // Build FirestorePagingOptions to integrate Firestore with pagination, using the query and config
        FirestorePagingOptions<Buckets_model> options = new FirestorePagingOptions.Builder<Buckets_model>()
                .setLifecycleOwner(this)  // Set the lifecycle owner to manage the paging lifecycle (this is a LifecycleOwner)
                .setQuery(query_traders, config, Buckets_model.class)  // Use the query and config to fetch data
                .build();

        // Initialize the adapter for paging data from Firestore
        Buckets_Adapter = new FirestorePagingAdapter<Buckets_model, Bucketviewholder>(options) {

            // Inflates with the parent so the parent's layout params apply, but with attach false
            // because RecyclerView adds the view itself.
            @Override
            public Bucketviewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Inflate the layout for each item in the list (bucket_viewholder layout)
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bucket_viewholder, parent, false);
                return new Bucketviewholder(view);

            }


            // Every reachable branch sets both the text and the enabled flag, so a recycled holder
            // never keeps the previous bucket's button state.
            @SuppressLint("ResourceAsColor")
            @Override
            protected void onBindViewHolder(@NonNull  Bucketviewholder holder, int position, @NonNull Buckets_model model) {
                // Set the bucket name and its open/closed status
                holder.reference_code_Text.setText("Bucket "+model.getBucket_NO());
                // The account code view is hidden on every bucket row.
                holder.account_code.setVisibility(View.GONE);
                // Open bucket: a member sees a disabled "Joined"; anyone else sees an enabled
                // "Join", because the inner status check at 144 is always true inside this branch.
                if (model.getBucket_Current_Status()){
                    holder.trans_type_text.setText("Open");
                    // getCurrentUser() must be non-null here, so the list assumes a signed-in
                    // user; a null member list is treated as "not a member".
                    if (model.getBucket_users()!=null&&model.getBucket_users().contains(firebaseAuth.getCurrentUser().getUid())){
                        holder.completebutton.setEnabled(false);
                        holder.completebutton.setText("Joined");

                    }else {
                        if (model.getBucket_Current_Status()){
                            holder.completebutton.setEnabled(true);
                            holder.completebutton.setText("Join");
                        }else {
                            holder.completebutton.setEnabled(false);
                            holder.completebutton.setText("Joined");

                        }
                    }
                }else {
                    holder.trans_type_text.setText("Closed");
                    if (model.getBucket_users()!=null&&model.getBucket_users().contains(firebaseAuth.getCurrentUser().getUid())){
                        holder.completebutton.setEnabled(false);
                        holder.completebutton.setText("Joined");

                    }else {
                        if (model.getBucket_Current_Status()){
                            holder.completebutton.setText("Join");
                        }else {
                            holder.completebutton.setEnabled(false);
                            holder.completebutton.setText("Joined");
                        }
                    }

                }

                // Set an OnClickListener for the join button to open a dialog and join the bucket
                holder.completebutton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // Create a new Dialog to join the bucket
                        transaction_dialog = new Dialog(getActivity());
                        transaction_dialog.setContentView(R.layout.join_bucket_dialog); // Set dialog layout
                        // The transparent window background leaves only the layout's own drawing
                        // visible instead of the default dialog frame.
                        transaction_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // Transparent background
                        transaction_dialog.show(); // Display the dialog

                        // Initialize dialog UI elements and set listeners
                        ImageView btnClose = transaction_dialog.findViewById(R.id.btnClose); // Close button
                        MaterialButton processing_button = transaction_dialog.findViewById(R.id.processing_button); // Join button

                        // This local shadows the amount_type field, so the join flow always reads
                        // this dialog's own input.
                        TextInputEditText amount_type = transaction_dialog.findViewById(R.id.amount_type);
                        MaterialTextView buck_name = transaction_dialog.findViewById(R.id.buck_name);

                        btnClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                transaction_dialog.dismiss(); // Dismiss the dialog when the close button is clicked
                            }
                        });

                            // Gives the dialog the same "Bucket N" title as the row that opened
                            // it.
                            buck_name.setText("Bucket "+model.getBucket_NO());

                        processing_button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Accepts "12", "12.", "12.5" and ".5"; rejects "", "-3", "1e3"
                                // and "1,000". "0" also passes and is then checked only against
                                // the portfolio balance.
                                if (!amount_type.getText().toString().trim().matches("\\d+\\.?\\d*|\\.\\d+")){
                                    amount_type.setError("Please input your desire amount");
                                    return;
                                }

                                // Disable the "Join" button to prevent multiple clicks
                                processing_button.setEnabled(false);

                                // Update button text to "Processing..."
                                processing_button.setText("Processing...");

                                // When the check fails no Firestore call is made and the button is
                                // reset at once.
                                if (splashscreen.checkinternetcoonectiononlyfunction()){

                                    // Reads the user's balance document; the debit at 228 is based
                                    // on this snapshot's value.
                                    DocumentReference docRef = firebaseFirestore.collection("User_Data_Details").document(firebaseAuth.getCurrentUser().getUid());
                                    docRef.get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                                        @Override
                                        public void onSuccess(DocumentSnapshot documentSnapshot) {
                                            if (documentSnapshot.exists()) {

                                                // getDouble returns null when the field is absent,
                                                // which sends the flow to the insufficient-funds
                                                // branch below.
                                                Double portfolio_value = documentSnapshot.getDouble("User_Portfolio_Value")  ;

                                                // The comparison is strict: with a balance of 100,
                                                // an amount of 100 is refused and 99.5 passes.
                                                // parseDouble ignores surrounding whitespace, so it
                                                // agrees with the trimmed pattern check.
                                                if (portfolio_value != null && Double.parseDouble(amount_type.getText().toString()) < portfolio_value){

                                                    // Worked example: balance 250, amount 40 gives 210,
                                                    // written as an absolute value rather than as an
                                                    // increment.
                                                    Double variance_fund = portfolio_value - Double.parseDouble(amount_type.getText().toString());
                                                    Map<String, Object> user = new HashMap<>();

                                                    user.put("User_Portfolio_Value", variance_fund);

                                                    // Step one debits the portfolio; the membership
                                                    // record is written only after this update succeeds.
                                                    firebaseFirestore.collection("User_Data_Details").document(firebaseAuth.getCurrentUser().getUid()).update(user)
                                                            .addOnSuccessListener(new OnSuccessListener<Void>() {
                                                                @Override
                                                                public void onSuccess(Void unused) {


                                                                    // document().getId() generates a random ID locally
                                                                    // without writing, so the stored Cus_Bucket_DOC_ID
                                                                    // equals the ID of the document created at 243.
                                                                    String doc_id = firebaseFirestore.collection("Buckets").document(model.getBucket_DOC_ID()).collection("Customers").document().getId();
                                                                    Map<String, Object> user = new HashMap<>();
                                                                    // The timestamp is filled in by the server when the
                                                                    // write is applied, not taken from the device clock.
                                                                    user.put("Cus_Bucket_Timestamp", FieldValue.serverTimestamp());
                                                                    user.put("Cus_Bucket_DOC_ID",doc_id );
                                                                    user.put("Cus_Bucket_Customer_ID",firebaseAuth.getCurrentUser().getUid() );
                                                                    // Parsed from the trimmed text, the same value that
                                                                    // was debited above.
                                                                    user.put("Cus_Bucket_Amount",Double.parseDouble(amount_type.getText().toString().trim()) );
                                                                    user.put("Cus_Bucket_Profit", 0.0);
                                                                    user.put("Cus_Bucket_Name","Bucket_"+model.getBucket_NO());

                                                                    // Writes the membership under the bucket's Customers
                                                                    // subcollection using the pre-generated ID.
                                                                    firebaseFirestore.collection("Buckets").document(model.getBucket_DOC_ID()).collection("Customers").document(doc_id)
                                                                            .set(user).addOnSuccessListener(new OnSuccessListener<Void>() {
                                                                                @Override
                                                                                public void onSuccess(Void unused) {
                                                                                    // On success the dialog closes and the adapter
                                                                                    // reloads, so the row re-binds from freshly fetched
                                                                                    // bucket data.
                                                                                    processing_button.setEnabled(true);
                                                                                    processing_button.setText("Join");
                                                                                    transaction_dialog.dismiss();
                                                                                    Buckets_Adapter.refresh();

                                                                                }
                                                                            }).addOnFailureListener(new OnFailureListener() {
                                                                                @Override
                                                                                public void onFailure(@NonNull Exception e) {
                                                                                    // No membership was recorded, so the amount goes back to the portfolio.
                                                                                    firebaseFirestore.collection("User_Data_Details").document(firebaseAuth.getCurrentUser().getUid()).update("User_Portfolio_Value", portfolio_value);
                                                                                    processing_button.setEnabled(true);
                                                                                    processing_button.setText("Join");
                                                                                    Toast.makeText(getActivity(), "Error Bucket " + e.getMessage(), Toast.LENGTH_LONG).show();
                                                                                }
                                                                            });
                                                                }
                                                            }).addOnFailureListener(new OnFailureListener() {
                                                                @Override
                                                                public void onFailure(@NonNull Exception e) {
                                                                    processing_button.setEnabled(true);
                                                                    processing_button.setText("Join");
                                                                    Toast.makeText(getActivity(), "Error " + e.getMessage(), Toast.LENGTH_LONG).show();
                                                                }
                                                            });




                                                }else {
                                                    processing_button.setEnabled(true);
                                                    processing_button.setText("Join");
                                                    Toast.makeText(getActivity(), "Insufficient fund. Please add more funds on your portfolio", Toast.LENGTH_LONG).show();

                                                }

                                            } else {
                                                processing_button.setEnabled(true);
                                                processing_button.setText("Join");
                                                Toast.makeText(getActivity(), "Error: User data doesn't exists ", Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    }).addOnFailureListener(new OnFailureListener() {
                                        @Override
                                        public void onFailure(@NonNull Exception e) {
                                            processing_button.setEnabled(true);
                                            processing_button.setText("Join");
                                            Toast.makeText(getActivity(), "Error " + e.getMessage(), Toast.LENGTH_LONG).show();
                                        }
                                    });


                                }else {
                                    processing_button.setEnabled(true);
                                    processing_button.setText("Join");
                                    Toast.makeText(getActivity(), "Please check your internet connection", Toast.LENGTH_LONG).show();

                                }

                            }

                    });

                    }
                });
            }
        };

        // Listen for state changes in the paging adapter (such as errors, loading, or completion)
        Buckets_Adapter.addLoadStateListener(loadStates -> {
            LoadState refreshState = loadStates.getRefresh();  // Get the refresh state (e.g., loading, not loading)
            LoadState nextState = loadStates.getAppend();      // Get the append state (i.e., loading more data)
            LoadState currentload = loadStates.getSource().getRefresh(); // Get the current state of the data source

            // Handle different loading states: NotLoading, Loading, and Error
            if (refreshState instanceof LoadState.Loading || currentload instanceof LoadState.Loading || nextState instanceof LoadState.Loading) {
                transc_loading_text.setVisibility(View.VISIBLE);  // Show loading indicator
                transc_loading_text.setText("Loading Data...");   // Set loading text
            } else if (refreshState instanceof LoadState.Error) {
                Toast.makeText(getActivity(), "Error: " + ((LoadState.Error) refreshState).getError().getMessage(), Toast.LENGTH_SHORT).show();
            } else if (currentload instanceof LoadState.Error) {
                Toast.makeText(getActivity(), "Error: " + ((LoadState.Error) currentload).getError().getMessage(), Toast.LENGTH_SHORT).show();
            } else if (refreshState instanceof LoadState.NotLoading || currentload instanceof LoadState.NotLoading || nextState instanceof LoadState.NotLoading) {
                // getItemCount counts only the items loaded so far, which after a finished load
                // with no results is 0.
                if (Buckets_Adapter.getItemCount() == 0) {
                    transc_loading_text.setVisibility(View.VISIBLE);  // Show no data message if there are no items
                    transc_loading_text.setText("No transaction available");
                } else {
                    transc_loading_text.setVisibility(View.GONE);  // Hide the loading text when data is loaded
                }
            }

            // addLoadStateListener takes a Kotlin function returning Unit, so the Java lambda has
            // to return something, and null is returned.
            return null;  // Return null since the method doesn't return anything
        });

        // Set up the RecyclerView with a LinearLayoutManager for listing items
        transactions_recyleview.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Set the adapter to the RecyclerView to display the paged data
        transactions_recyleview.setAdapter(Buckets_Adapter);
    }

    /**
     * Builds a paging adapter over all traders, highest Trader_Profit first; each row checks for
     * an open follow by the current user, and its button opens either a countdown dialog or the
     * follow dialog depending on traders_data.
     */
    private void load_traders() {
        if (!isAdded()) return;

        // Query to fetch "All traders" ordered by "Trader_Profit" in descending order
        query_traders = firebaseFirestore
                .collection("Traders")
                .orderBy("Trader_Profit", Query.Direction.DESCENDING);

        // Configure paging: page size, prefetch distance and placeholders
        PagingConfig config = new PagingConfig(
                4,  // Page size
                12,   // Prefetch distance
                false // Placeholders disabled
        );

        // Build FirestorePagingOptions to integrate Firestore with pagination, using the query and config
        FirestorePagingOptions<trader_profile_model> options = new FirestorePagingOptions.Builder<trader_profile_model>()
                .setLifecycleOwner(this)  // Set the lifecycle owner to manage the paging lifecycle (this is a LifecycleOwner)
                .setQuery(query_traders, config, trader_profile_model.class)  // Use the query and config to fetch data
                .build();

        // Initialize the adapter for paging data from Firestore
        Traders_Adapter = new FirestorePagingAdapter<trader_profile_model, traderviewholder>(options) {

            // Inflates the trader row layout without attaching it, for the same reason as the
            // bucket rows.
            @Override
            public traderviewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Inflate the layout for each item in the list (copy_trader_viewholder layout)
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.copy_trader_viewholder, parent, false);
                return new traderviewholder(view);
            }


            // Each bind starts an async follow lookup; the row's button is changed only when that
            // lookup later returns at least one match.
            @SuppressLint("ResourceAsColor")
            @Override
            protected void onBindViewHolder(@NonNull  traderviewholder holder, int position, @NonNull trader_profile_model model) {
                // Check whether the current user already follows this trader
               Query Followd_trade = firebaseFirestore.collection("Follow_Trade_Documents")
                        .whereEqualTo("Follow_Trade_Trader_UID", model.getTrader_UID())
                        .whereEqualTo("Follow_Trade_User_UID", firebaseAuth.getCurrentUser().getUid())
                        .whereEqualTo("Follow_Trade_Done_Signal", false);

               Followd_trade.get().addOnSuccessListener(queryDocumentSnapshots -> {
                   // size() is the number of open follows this user has on this trader.
                   int count = queryDocumentSnapshots.size();

                   if (count < 1) {
                       // No matching documents found
                       Log.d("Firestore", "No documents found.");
                   } else {
                       // Documents found
                       for (DocumentSnapshot document : queryDocumentSnapshots) {
                           holder.follow_button.setText("Followed");
                           // getActivity() must still be non-null when this callback runs, since
                           // it resolves the colours.
                           holder.follow_button.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(getActivity(), R.color.primary_color)));
                           holder.follow_button.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getActivity(), R.color.gray_button_background_color)));
                           // Holds the trader UID, user UID, trader name, follow time, done signal
                           // and followed amount, which the countdown dialog later shows.
                           followed_trade_model = new followed_trade_model(
                                   model.getTrader_UID(),
                                   firebaseAuth.getCurrentUser().getUid(),
                                   model.getTrader_Name(),
                                   document.getTimestamp("Follow_Trade_Timestamp"),
                                   document.getBoolean("Follow_Trade_Done_Signal"),
                                   document.getDouble("Follow_Trade_Amount")
                           );
                           // Re-binding the same row re-runs the query, so this check is what
                           // stops the cache from adding repeat entries on each bind.
                           if (!traders_data.contains(followed_trade_model)){
                               traders_data.add(followed_trade_model);
                           }

                       }
                   }
               }).addOnFailureListener(e -> {
                   // Handle query failure
                   Log.e("Firestore", "Query failed", e);
               });

                // The placeholder shows while loading and when no picture is set.
                Glide.with(getActivity()).load(model.getTrader_Profile_Picture()).placeholder(R.drawable.profile_user_icon).into(holder.profile_picture);
                holder.name_ofthetrader.setText(model.getTrader_Name());
                // Set the visibility or image for a specific currency (e.g., currency_1)
                holder.currency_1.setVisibility(View.GONE);
                holder.currency_2.setVisibility(View.GONE);

                // getTrader_Available_currency() must not be null, because the loop iterates it
                // directly.
                for (String code : model.getTrader_Available_currency()) {

                    // Any matching code shows currency_1; several matches leave it visible, the
                    // same as one.
                    if (code.equals("001G")) {
                        holder.currency_1.setVisibility(View.VISIBLE);

                    }

                }

                // Set an OnClickListener for the follow button to open a dialog and follow the trader
                holder.follow_button.setOnClickListener(new View.OnClickListener() {

                    // Decides between the two dialogs only from traders_data, so a follow shows as
                    // a countdown once the row's lookup has cached it.
                    @Override
                    public void onClick(View view) {
                        boolean followed_indicator = false;
                        // These defaults are read only when a cached follow is found, which
                        // replaces them.
                        Timestamp trader_timestamp = null;
                        Double amount_value = 0.0;


                        // The first cache entry with this trader's UID wins; the loop breaks
                        // there.
                        for (followed_trade_model user : traders_data) {
                            if (user.getTrader_UID().equals(model.getTrader_UID())) {
                                followed_indicator = true;
                                trader_timestamp = user.getFollow_Trade_Timestamp();
                                amount_value = user.getAmount_value();
                                break;
                            }
                        }

                        // Followed: show the countdown dialog with the followed amount and the
                        // time left.
                        if (followed_indicator){

                            // Create a new Dialog to show the countdown of the followed trade
                            follow_trader_dialog = new Dialog(getActivity());
                            follow_trader_dialog.setContentView(R.layout.trader_countdown_dialog); // Set dialog layout
                            follow_trader_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // Transparent background
                            follow_trader_dialog.show(); // Display the dialog

                            // Initialize dialog UI elements and set listeners
                            close_button = follow_trader_dialog.findViewById(R.id.close_button); // Close button
                            profile_picture = follow_trader_dialog.findViewById(R.id.profile_picture); // Trader's profile picture
                            trader_name = follow_trader_dialog.findViewById(R.id.trader_name); // Trader's name
                            countdown_text = follow_trader_dialog.findViewById(R.id.countdown_text);
                            amount_value_Text = follow_trader_dialog.findViewById(R.id.amount_value_Text); // Followed amount
                            rating_text = follow_trader_dialog.findViewById(R.id.rating_text); // Trader's rating

                            close_button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    follow_trader_dialog.dismiss(); // Dismiss the dialog when the close button is clicked
                                }
                            });

                            // Set the trader's profile picture using Glide with a placeholder
                            Glide.with(getActivity())
                                    .load(model.getTrader_Profile_Picture())
                                    .placeholder(R.drawable.profile_user_icon) // Placeholder image if profile picture is not available
                                    .into(profile_picture); // Load the image into the ImageView

                            trader_name.setText(model.getTrader_Name()); // Set the trader's name in the dialog
                            rating_text.setText(String.valueOf(model.getTrader_Rating())); // Set the trader's rating in the dialog

                            // Uses the default locale, so 12.5 becomes "12.50", or "12,50" where
                            // the comma is the decimal mark.
                            String formatted = String.format("%.2f", amount_value); // Ensures 2 decimal places
                            amount_value_Text.setText("$"+formatted);
                            // trader_timestamp is the follow time read from Firestore and must be
                            // non-null for the countdown to start.
                            startCountdown(trader_timestamp,countdown_text);
                        } else {
                            // Create a new Dialog to show trader information
                            follow_trader_dialog = new Dialog(getActivity());
                            follow_trader_dialog.setContentView(R.layout.trader_information_dialog); // Set dialog layout
                            follow_trader_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // Transparent background
                            follow_trader_dialog.show(); // Display the dialog

                            // Initialize dialog UI elements and set listeners
                            close_button_info = follow_trader_dialog.findViewById(R.id.close_button_info); // Close button
                            profile_picture = follow_trader_dialog.findViewById(R.id.profile_picture); // Trader's profile picture
                            trader_name = follow_trader_dialog.findViewById(R.id.trader_name); // Trader's name
                            rating_text = follow_trader_dialog.findViewById(R.id.rating_text); // Trader's rating
                            // amount_type and follow_trade_function are the shared fields, which
                            // the follow listener reads when clicked, so it uses the views
                            // assigned by the most recent opening.
                            amount_type = follow_trader_dialog.findViewById(R.id.amount_type); // Amount to follow with
                            follow_trade_function = follow_trader_dialog.findViewById(R.id.follow_trade_function); // follow trader button

                            close_button_info.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    follow_trader_dialog.dismiss(); // Dismiss the dialog when the close button is clicked
                                }
                            });

                            // Set the trader's profile picture using Glide with a placeholder
                            Glide.with(getActivity())
                                    .load(model.getTrader_Profile_Picture())
                                    .placeholder(R.drawable.profile_user_icon) // Placeholder image if profile picture is not available
                                    .into(profile_picture); // Load the image into the ImageView

                            trader_name.setText(model.getTrader_Name()); // Set the trader's name in the dialog
                            rating_text.setText(String.valueOf(model.getTrader_Rating())); // Set the trader's rating in the dialog

                            // Validation errors leave the dialog open; a valid amount starts the
                            // write-record-then-move-funds chain.
                            follow_trade_function.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    // Same number pattern as the join flow; a rejected value only
                                    // sets the field error.
                                    if (!amount_type.getText().toString().trim().matches("\\d+\\.?\\d*|\\.\\d+")){

                                        amount_type.setError("Please input your desire amount");

                                    }else {

                                        // Disable the "Follow trader" button to prevent multiple clicks
                                        follow_trade_function.setEnabled(false);

                                        // Update button text to "Processing..."
                                        follow_trade_function.setText("Processing...");

                                        // Generates a random ID locally without writing anything;
                                        // it becomes the ID of the follow record written at 552.
                                        String document_id = firebaseFirestore.collection("Follow_Trade_Transactions").document().getId();
                                        DocumentReference docRef = firebaseFirestore.collection("User_Data_Details").document(firebaseAuth.getCurrentUser().getUid());
                                        docRef.get().addOnSuccessListener(documentSnapshot -> {
                                            if (documentSnapshot.exists()) {

                                               // Null when the field is missing, which leads to the
                                               // insufficient-funds message.
                                               Double portfolio_value = documentSnapshot.getDouble("User_Portfolio_Value")  ;

                                               // Strictly less than the balance: with 80 available,
                                               // 80 is refused and 79.99 passes.
                                               if (portfolio_value != null && Double.parseDouble(amount_type.getText().toString()) < portfolio_value){
                                                   Map<String, Object> follow_data = new HashMap<>();
                                                   follow_data.put("Follow_Trade_DOC_ID ",document_id);
                                                   // A false done signal with these trader and user
                                                   // UIDs is exactly what the row query at 384 matches,
                                                   // so the row shows "Followed" after the refresh.
                                                   follow_data.put("Follow_Trade_Done_Signal",false);
                                                   follow_data.put("Follow_Trade_Timestamp", FieldValue.serverTimestamp());
                                                   follow_data.put("Follow_Trade_Trader_UID",model.getTrader_UID());
                                                   follow_data.put("Follow_Trade_Amount",Double.parseDouble(amount_type.getText().toString()));
                                                   follow_data.put("Follow_Trade_User_UID",firebaseAuth.getUid());
                                                   follow_data.put("Follow_Trade_System_Value","SYSTEM_OFFICIAL");
                                                   // Step one writes the follow record; funds move only
                                                   // after this write succeeds.
                                                   firebaseFirestore.collection("Follow_Trade_Documents").document(document_id)
                                                           .set(follow_data)
                                                           .addOnSuccessListener(aVoid -> {


                                                               // Computed from the balance snapshot read before the
                                                               // follow was written.
                                                               Double variance_fund = portfolio_value - Double.parseDouble(amount_type.getText().toString());

                                                               Map<String, Object> user_update = new HashMap<>();

                                                               // A missing locked fund counts as 0: with none
                                                               // locked, a 50 follow locks 50.0, and a balance of
                                                               // 200 drops to 150.
                                                               Double locked_fund = documentSnapshot.getDouble("User_Locked_In_Trading_Fund");
                                                               user_update.put("User_Locked_In_Trading_Fund",(locked_fund == null ? 0.0 : locked_fund) + Double.parseDouble(amount_type.getText().toString()));
                                                               user_update.put("User_Portfolio_Value", variance_fund);




                                                               // One update writes both the new balance and the
                                                               // locked amount, so they are changed together.
                                                               firebaseFirestore.collection("User_Data_Details").document(firebaseAuth.getCurrentUser().getUid())
                                                                       .update(user_update)
                                                                       .addOnSuccessListener(documentReference -> {

                                                                           // Dismissing and refreshing makes every visible row
                                                                           // re-run its follow lookup.
                                                                           follow_trader_dialog.dismiss();
                                                                           Traders_Adapter.refresh();
                                                                           Toast.makeText(getActivity(), "Followed Successfully", Toast.LENGTH_LONG).show();
                                                                           Log.d("Firestore", "DocumentSnapshot successfully written!");

                                                                       })

                                                                       .addOnFailureListener(e -> {
                                                                           // The funds were not moved, so the follow record goes.
                                                                           firebaseFirestore.collection("Follow_Trade_Documents").document(document_id).delete();
                                                                           follow_trade_function.setEnabled(true);
                                                                           follow_trade_function.setText("Follow Trade");
                                                                           Toast.makeText(getActivity(), " Firestore Error: " + e.toString(), Toast.LENGTH_LONG).show();
                                                                           Log.w("Firestore", "Error adding document", e);
                                                                       })

                                                               ;

                                                           })
                                                           .addOnFailureListener(e -> {
                                                               follow_trade_function.setEnabled(true);
                                                               follow_trade_function.setText("Follow Trade");
                                                               Toast.makeText(getActivity(), " Firestore Error: " + e.toString(), Toast.LENGTH_LONG).show();

                                                           })

                                          ;



                                               }else {
                                                   follow_trade_function.setEnabled(true);
                                                   follow_trade_function.setText("Follow Trade");
                                                   Toast.makeText(getActivity(), "Insufficient fund. Please add more funds on your portfolio", Toast.LENGTH_LONG).show();

                                               }

                                            } else {
                                                follow_trade_function.setEnabled(true);
                                                follow_trade_function.setText("Follow Trade");
                                                Toast.makeText(getActivity(), "Error: User data doesn't exists ", Toast.LENGTH_LONG).show();
                                                Log.d("Firestore", "No such document");
                                            }
                                        }) .addOnFailureListener(e -> {
                                            follow_trade_function.setEnabled(true);
                                            follow_trade_function.setText("Follow Trade");
                                            Toast.makeText(getActivity(), "Error " + e.getMessage(), Toast.LENGTH_LONG).show();
                                            Log.w("Firestore", "Error getting document", e);
                                        });
                                    }
                                }});
                        }

                    }
                });
            }
        };

        // Listen for state changes in the paging adapter (such as errors, loading, or completion)
        Traders_Adapter.addLoadStateListener(loadStates -> {
            LoadState refreshState = loadStates.getRefresh();  // Get the refresh state (e.g., loading, not loading)
            LoadState nextState = loadStates.getAppend();      // Get the append state (i.e., loading more data)
            LoadState currentload = loadStates.getSource().getRefresh(); // Get the current state of the data source

            // Handle different loading states: NotLoading, Loading, and Error
            if (refreshState instanceof LoadState.Loading || currentload instanceof LoadState.Loading || nextState instanceof LoadState.Loading) {
                transc_loading_text.setVisibility(View.VISIBLE);  // Show loading indicator
                transc_loading_text.setText("Loading Data...");   // Set loading text
            } else if (refreshState instanceof LoadState.Error) {
                Toast.makeText(getActivity(), "Error: " + ((LoadState.Error) refreshState).getError().getMessage(), Toast.LENGTH_SHORT).show();
            } else if (currentload instanceof LoadState.Error) {
                Toast.makeText(getActivity(), "Error: " + ((LoadState.Error) currentload).getError().getMessage(), Toast.LENGTH_SHORT).show();
            } else if (refreshState instanceof LoadState.NotLoading || currentload instanceof LoadState.NotLoading || nextState instanceof LoadState.NotLoading) {
                // Zero loaded traders after loading ends shows the shared "No transaction
                // available" message.
                if (Traders_Adapter.getItemCount() == 0) {
                    transc_loading_text.setVisibility(View.VISIBLE);  // Show no data message if there are no items
                    transc_loading_text.setText("No transaction available");
                } else {
                    transc_loading_text.setVisibility(View.GONE);  // Hide the loading text when data is loaded
                }
            }

            // The Kotlin listener expects a Unit result, so the Java lambda returns null.
            return null;  // Return null since the method doesn't return anything
        });

        // Set up the RecyclerView with a LinearLayoutManager for listing items
        transactions_recyleview.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Set the adapter to the RecyclerView to display the paged data
        transactions_recyleview.setAdapter(Traders_Adapter);
    }

    /**
     * Only wires the notification button; it needs notification_button bound first, which
     * onCreateView does before calling it.
     */
    private void main_functions() {
        if (!isAdded()) return;


        notification_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens Notification_Page as a new activity; the fragment keeps its state.
                Intent notificationIntent = new Intent(getActivity(), Notification_Page.class);
                startActivity(notificationIntent);            }
        });

    }

    /**
     * Shows the time left until 30 days after the given timestamp, refreshing once a second while
     * the view is shown and writing "Time expired" once the end is reached; the timestamp must be
     * non-null.
     */
    public void startCountdown(Timestamp firestoreTimestamp, final TextView textView) {
        // Convert Firestore Timestamp to Date
        Date startDate = firestoreTimestamp.toDate();
        // Start from the follow timestamp
        Calendar calendar = Calendar.getInstance();
        // The calendar starts at the follow moment in the device's default time zone.
        calendar.setTime(startDate);

        // Calculate the expiry date (30 days after the start date)
        calendar.add(Calendar.DAY_OF_YEAR, 30);
        // endDate is fixed once; each tick compares it with the device clock, so a clock change
        // shifts what is shown.
        Date endDate = calendar.getTime();
        // Update the countdown every second with a Handler until endDate
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                long currentTime = System.currentTimeMillis();
                // Negative or zero once the end time has passed, which selects the expired branch.
                long timeRemaining = endDate.getTime() - currentTime;

                if (timeRemaining > 0) {
                    // Calculate remaining days, hours, minutes, and seconds
                    long days = TimeUnit.MILLISECONDS.toDays(timeRemaining);
                    // Example: 90,061,000 ms is 1 day, 25 total hours mod 24 = 1, 1,501 minutes
                    // mod 60 = 1, 90,061 seconds mod 60 = 1, shown as "01 days 01:01:01".
                    long hours = TimeUnit.MILLISECONDS.toHours(timeRemaining) % 24;
                    long minutes = TimeUnit.MILLISECONDS.toMinutes(timeRemaining) % 60;
                    long seconds = TimeUnit.MILLISECONDS.toSeconds(timeRemaining) % 60;

                    // Format the timer text to include day:hour:min:sec
                    String timeRemainingStr = String.format("%02d days %02d:%02d:%02d", days, hours, minutes, seconds);
                    textView.setText(timeRemainingStr);

                    // Continue updating every second (1000ms) while the dialog shows it
                    if (textView.isShown()) {
                        handler.postDelayed(this, 1000);
                    }
                } else {
                    // If the time has passed, display "Time expired"
                    textView.setText("Time expired");
                }
            }
        };

        // Start the countdown by running the Runnable
        handler.post(runnable);
    }

    // Custom view holder for each item in the RecyclerView (representing a trader)
    public class traderviewholder extends RecyclerView.ViewHolder {

        /**
         * currency_1 and currency_2 are hidden on each bind; only currency_1 is ever shown again
         * by the binder.
         */
        ImageView profile_picture,currency_1,currency_2;
        MaterialTextView name_ofthetrader;
        MaterialButton follow_button;

        /**
         * Looks up each row view once per holder so that binding does not repeat findViewById.
         */
        public traderviewholder(@NonNull View itemView) {
            super(itemView);

            // Initialize UI components in the trader view holder
            profile_picture =  itemView.findViewById(R.id.profile_picture); // Trader's profile picture
            currency_1 =  itemView.findViewById(R.id.currency_1); // Currency icon 1
            currency_2 =  itemView.findViewById(R.id.currency_2); // Currency icon 2
            name_ofthetrader = itemView.findViewById(R.id.name_ofthetrader); // Trader's name
            follow_button = itemView.findViewById(R.id.follow_button); // follow trader button
        }
    }

    /**
     * Holds the views of one bucket row; the bucket binder hides account_code and sets the name,
     * status and Join button.
     */
    public class Bucketviewholder extends RecyclerView.ViewHolder {

        TextView value_text,account_code,reference_code_Text,trans_type_text;

        MaterialButton completebutton;

        /**
         * Views are found once here and reused each time the holder is rebound to another bucket.
         */
        public Bucketviewholder(@NonNull View itemView) {
            super(itemView);

            // Initialize UI components in the bucket view holder
            reference_code_Text = itemView.findViewById(R.id.reference_code_Text); // Bucket name
            trans_type_text = itemView.findViewById(R.id.trans_type_text); // Bucket status (Open / Closed)
            account_code = itemView.findViewById(R.id.account_code); // Account reference code
            completebutton =  itemView.findViewById(R.id.completebutton); // Join bucket button
        }
    }
}
