/*
 * Shows the signed-in user's profit transactions from Firestore in a paged list, newest first.
 * onCreate sets the layout and binds the views, then calls funtions() to wire the header buttons
 * and load_Details() to build the query, the paging adapter and its load-state listener. The
 * adapter starts listening at the end of load_Details and reads further pages as the list scrolls,
 * while the listener switches one status text between loading, empty and hidden. layout() and
 * transactions() are protected, so a subclass can supply another layout or query and reuse the
 * rest.
 */
package com.example.capitafy;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.paging.LoadState;
import androidx.paging.PagingConfig;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.capitafy.models.User_transaction_model_new;
import com.firebase.ui.firestore.paging.FirestorePagingAdapter;
import com.firebase.ui.firestore.paging.FirestorePagingOptions;
import com.google.android.material.textview.MaterialTextView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;

public class Profit_History extends AppCompatActivity {
    ImageView backbutton;
    ImageView notification_bell;
    RecyclerView profit_history_Recyleview;
    FirebaseFirestore firebaseFirestore;
    FirebaseAuth firebaseAuth;
    /**
     * Created in load_Details. The load-state listener reads its item count to tell an empty
     * result from a filled one.
     */
    FirestorePagingAdapter<User_transaction_model_new, TransactionViewHolder> Transaction_Adapter;
    Query query_transactions;
    MaterialTextView transc_loading_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(layout());
        // Pads the root view by the system bar insets so that edge-to-edge content stays clear of
        // the bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        backbutton = findViewById(R.id.backbutton);
        notification_bell = findViewById(R.id.notification_bell);
        profit_history_Recyleview = findViewById(R.id.profit_history_Recyleview);
        transc_loading_text = findViewById(R.id.transc_loading_text);

        firebaseFirestore = FirebaseFirestore.getInstance();
        firebaseAuth = FirebaseAuth.getInstance();

        // The buttons are wired before the list loads. Both methods do nothing if the activity is
        // already destroyed.
        funtions();
        load_Details();
    }

    /**
     * The returned layout must contain main, backbutton, notification_bell,
     * profit_history_Recyleview and transc_loading_text, because onCreate looks up each of these
     * IDs.
     */
    protected int layout() {
        return R.layout.activity_profit_history;
    }

    protected Query transactions() {
        // Keeps the current user's documents that carry the profit type code, newest first by
        // server timestamp. It throws when no user is signed in, because getCurrentUser() returns
        // null in that case. Firestore needs a composite index for equality filters combined with
        // ordering on a different field.
        return firebaseFirestore.collection("Transactions").whereEqualTo("Transaction_UID", firebaseAuth.getCurrentUser().getUid()).orderBy("Transaction_Timestamp", Query.Direction.DESCENDING).whereEqualTo("Transaction_Type_CODE", "transc_03pro");
    }

    private void load_Details() {
        if (!isDestroyed()) {
            //  The Firestore Queries Query for loading data
            query_transactions = transactions();
            PagingConfig config = new PagingConfig(4, 12, false); //page size 4, prefetch distance 12, no placeholders
            // setLifecycleOwner ties the adapter's listening to this activity's lifecycle.
            FirestorePagingOptions<User_transaction_model_new> options = new FirestorePagingOptions.Builder<User_transaction_model_new>().setLifecycleOwner(this)
                    .setQuery(query_transactions, config, User_transaction_model_new.class).build();

            Transaction_Adapter = new FirestorePagingAdapter<User_transaction_model_new, TransactionViewHolder>(options) {
                @NonNull
                @Override
                public TransactionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    // Each row inflates the shared transaction row layout.
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_view_holder, parent, false);
                    return new TransactionViewHolder(view);
                }
                @Override
                protected void onBindViewHolder(@NonNull TransactionViewHolder holder, int position, @NonNull User_transaction_model_new model) {
                    // Shows the stored value after a peso sign using its toString, so a Double of
                    // 150.5 appears as "₱ 150.5".
                    holder.transc_value.setText("₱ " + model.getTransaction_Value().toString());
                    // The type code picks the label and icon. Profit rows reuse the withdrawal
                    // icon, and an unknown code replaces the shown value with "Undefined".
                    if(model != null && model.getTransaction_Type_CODE().equals("transc_01dep")) {
                        holder.transc_type.setText("Deposit");
                        holder.transc_icon.setBackground(ContextCompat.getDrawable(Profit_History.this, R.drawable.deposit_primarycolor));
                    }else if(model != null && model.getTransaction_Type_CODE().equals("transc_02wit")){
                        holder.transc_type.setText("Withdrawal");
                        holder.transc_icon.setBackground(ContextCompat.getDrawable(Profit_History.this,R.drawable.withdrawal_primarycolor));
                    }else if(model != null && model.getTransaction_Type_CODE().equals("transc_03pro")){
                        holder.transc_type.setText("Profit");
                        holder.transc_icon.setBackground(ContextCompat.getDrawable(Profit_History.this,R.drawable.withdrawal_primarycolor));
                    }else {
                        holder.transc_type.setText("Error");
                        holder.transc_value.setText("Undefined");
                        holder.transc_icon.setBackground(ContextCompat.getDrawable(Profit_History.this,R.drawable.withdrawal_primarycolor));
                    }
                }

            };
            // Loading in any of the three states takes priority over error and idle. For example,
            // if refresh is done but a page is still appending, "Loading Data..." stays visible.
            Transaction_Adapter.addLoadStateListener(loadStates -> {
                LoadState refresh = loadStates.getRefresh();
                LoadState append = loadStates.getAppend();
                LoadState source = loadStates.getSource().getRefresh();

                // Check if any of the load states are still loading
                if (refresh instanceof LoadState.Loading || source instanceof LoadState.Loading || append instanceof LoadState.Loading) {
                    // When loading, show the loading state
                    transc_loading_text.setVisibility(View.VISIBLE);
                    transc_loading_text.setText("Loading Data...");
                } else if (refresh instanceof LoadState.Error || source instanceof LoadState.Error) {
                    // Handle the error state
                    LoadState.Error error = (LoadState.Error) (refresh instanceof LoadState.Error ? refresh : source);
                    // Only refresh and source errors reach this toast, which shows the error's
                    // message. An append error while refresh is idle is handled by the idle branch
                    // below.
                    Toast.makeText(this, "Error: " + error.getError().getMessage(), Toast.LENGTH_SHORT).show();
                } else if (refresh instanceof LoadState.NotLoading || source instanceof LoadState.NotLoading || append instanceof LoadState.NotLoading) {
                    // An item count of 0 once loading has finished means the query matched
                    // nothing, so the status text shows the empty message.
                    if (Transaction_Adapter.getItemCount() == 0) {
                        transc_loading_text.setVisibility(View.VISIBLE);
                        transc_loading_text.setText("No transaction available");
                    } else {
                        transc_loading_text.setVisibility(View.GONE); // Hide if data exists
                    }
                }
                // The listener is a Kotlin function that returns Unit, so the Java lambda has to
                // return a value, and null is returned.
                return null;
            });

            // RecyclerView setLayoutManager and setAdapter
            profit_history_Recyleview.setLayoutManager(new LinearLayoutManager(this));
            profit_history_Recyleview.setAdapter(Transaction_Adapter);
            // Starts loading the first page into the list.
            Transaction_Adapter.startListening();
        }
    }
    /**
     * Wires the back icon to the default back action and the bell to open Notification_Page.
     */
    private void funtions() {
        if (!isDestroyed()) {
            backbutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            notification_bell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent Intent1 = new Intent(Profit_History.this, Notification_Page.class);
                    startActivity(Intent1);
                }
            });
        }
    }
    /**
     * Keeps the three views of one row so that onBindViewHolder does not have to look them up on
     * every bind.
     */
    public class TransactionViewHolder extends RecyclerView.ViewHolder {
        MaterialTextView transc_type;
        ImageView transc_icon;
        MaterialTextView transc_value;

        public TransactionViewHolder(@NonNull View itemView) {
            super(itemView);
            transc_type = itemView.findViewById(R.id.transc_type);
            transc_icon = itemView.findViewById(R.id.transc_icon);
            transc_value = itemView.findViewById(R.id.transc_value);
        }
    }
}
