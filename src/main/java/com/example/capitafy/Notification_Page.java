/*
 * Shows the signed-in user's notifications as a paged, newest-first list read from Firestore, and
 * opens a matching detail screen when one is tapped. onCreate sets up the window and views, then
 * wires the back arrow and calls load_notification. That method builds, in order, the query, the
 * paging adapter, a load-state listener and the RecyclerView hookup. Each bound row gets a
 * relative or absolute time label, plus a header, message and images chosen by the notification
 * type code. The load-state listener drives one status text shared by every state: loading, empty,
 * or hidden once rows exist.
 */
package com.example.capitafy;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsetsController;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.paging.LoadState;
import androidx.paging.PagingConfig;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.capitafy.models.User_Notification_Model;
import com.firebase.ui.firestore.paging.FirestorePagingAdapter;
import com.firebase.ui.firestore.paging.FirestorePagingOptions;
import com.google.android.material.textview.MaterialTextView;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Notification_Page extends AppCompatActivity {

    ImageView backbutton;
    RecyclerView activity_recyclerview;
    MaterialTextView notification_loading_text;
    /**
     * Assigned in load_notification before its load-state listener is added, because that listener
     * reads the adapter's item count to choose between the empty message and hiding the status
     * text.
     */
    FirestorePagingAdapter<User_Notification_Model, NotificationViewHolder> Notification_Adapter;
    FirebaseAuth firebaseAuth;
    FirebaseFirestore firebaseFirestore;
    Query query_notification;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_notification_page);
        // EdgeToEdge lets content draw under the system bars, so the root view is padded by their
        // insets to keep the back arrow and list out from behind them. The insets are returned
        // unconsumed so child views can still read them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        // On API 30 and later the status bar is painted white once a window insets controller
        // exists. Older versions instead hide the status bar with sticky immersive flags, so the
        // two paths give different layouts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsController insetsController = getWindow().getDecorView().getWindowInsetsController();
            if (insetsController != null) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.white));
            }
        } else {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        backbutton = findViewById(R.id.imageView);
        activity_recyclerview = findViewById(R.id.activity_recyclerview);
        notification_loading_text = findViewById(R.id.notification_loading_text);
        firebaseAuth = FirebaseAuth.getInstance();
        firebaseFirestore = FirebaseFirestore.getInstance();
        // The listeners and adapter are set up only after every view and Firebase instance above
        // is assigned, since both methods read those fields.
        backbutton();
        load_notification();
    }

    private void load_notification() {
        // Skips all setup if the activity is already destroyed, as backbutton also does.
        if (!isDestroyed()) {
            // The path is keyed by the current user's uid, so a signed-in user is required here.
            // Rows sort newest first, and the second sort on Notif_UID gives rows with equal
            // timestamps a fixed order so the page cursor neither skips nor repeats them.
            query_notification = firebaseFirestore.collection("User_Data_Details")
                    .document(firebaseAuth.getCurrentUser().getUid())
                    .collection("Notifications")
                    .orderBy("Notif_Timestamp", Query.Direction.DESCENDING)
                    .orderBy("Notif_UID");

            // Pages hold 4 documents, loading starts when within 10 rows of the end, and
            // placeholders are off so the item count covers only loaded rows.
            PagingConfig config = new PagingConfig(4, 10, false);
            // Binding the options to this activity's lifecycle lets the adapter start and stop
            // listening along with it.
            FirestorePagingOptions<User_Notification_Model> options = new FirestorePagingOptions.Builder<User_Notification_Model>()
                    .setLifecycleOwner(this)
                    .setQuery(query_notification, config, User_Notification_Model.class)
                    .build();

            Notification_Adapter = new FirestorePagingAdapter<User_Notification_Model, NotificationViewHolder>(options) {

                @NonNull
                @Override
                public NotificationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    // attachToRoot is false because RecyclerView adds the row view itself.
                    View view = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.notifications_viewholder, parent, false);
                    return new NotificationViewHolder(view);
                }


                @Override
                protected void onBindViewHolder(@NonNull NotificationViewHolder holder, int position, @NonNull User_Notification_Model model) {
                    Timestamp notif_timestamp = model.getNotif_Timestamp();
                    long now_millis = Timestamp.now().toDate().getTime();
                    long notif_millis = notif_timestamp.toDate().getTime();
                    // All three differences truncate toward zero; for a notification 90 minutes
                    // old, minutes is 90, hours is 1 and days is 0.
                    long diff_minutes = (now_millis - notif_millis) / (1000 * 60);
                    long diff_hours = (now_millis - notif_millis) / (1000 * 60 * 60);
                    long diff_days = (now_millis - notif_millis) / (1000 * 60 * 60 * 24);

                    long one_hour_to_milisecond = 1000 * 60 * 60;
                    long one_day_to_milisecond = 1000 * 60 * 60 * 24;
                    long two_days_to_milisecond = one_day_to_milisecond * 2;

                    // Under an hour shows whole minutes, and over 48 hours shows the full date in
                    // English. Between 24 and 48 hours, a notification 30 hours old gives days 1
                    // and 30 % 24 = 6, so "1 d6 hrs ago". Otherwise 90 minutes gives "1 hr and 30
                    // mins ago". Exactly 24 hours falls to the last branch as "24 hr and 0 mins
                    // ago", and exactly 48 hours shows "2 d0 hrs ago".
                    if ((now_millis - notif_millis) < one_hour_to_milisecond){
                        holder.notification_time.setText(diff_minutes + " mins ago");
                    }else if ((now_millis - notif_millis) > two_days_to_milisecond){
                        Date date = notif_timestamp.toDate();
                        SimpleDateFormat dateFormat = new SimpleDateFormat("MMM d, yyyy, h:mm a", Locale.ENGLISH);
                        String formattedDate = dateFormat.format(date);
                        holder.notification_time.setText(formattedDate);
                    } else if ((now_millis - notif_millis) > one_day_to_milisecond) {
                        holder.notification_time.setText(diff_days +  " d" + diff_hours % 24 + " hrs ago");
                    } else {
                        holder.notification_time.setText(diff_hours +  " hr and " + diff_minutes % 60 + " mins ago");
                    }


                    // The amount is rounded to two decimals, so 1500 becomes "1500.00", and it is
                    // bolded inside each message by Html.fromHtml.
                    String argument_string = String.format("%.2f", model.getNotif_Value());
                    // The type code selects the header, message, circle background and icon. An
                    // unknown code gets only fallback text and sets no images.
                    switch (model.getNotif_Type()){
                        case "transc_01dep":
                            holder.notification_text_header.setText("Portfolio Deposit");
                            holder.notification_message.setText(Html.fromHtml("You have deposit " + " <b> ₱" + argument_string + "</b> on your portfolio."));
                            holder.notification_color.setImageResource(R.drawable.deposit_circle);
                            holder.notification_icon.setImageResource(R.drawable.deposit_primarycolor);
                            break;
                        case "transc_02wit":
                            holder.notification_text_header.setText("Portfolio Withdrawal");
                            holder.notification_message.setText(Html.fromHtml("You have withdraw " + "<b> ₱" + argument_string + "</b> on your portfolio."));
                            holder.notification_color.setImageResource(R.drawable.withdrawal_circle);
                            holder.notification_icon.setImageResource(R.drawable.withdrawal_primarycolor);
                            break;
                        case "transc_03pro":
                            holder.notification_text_header.setText("Profit Received");
                            holder.notification_message.setText(Html.fromHtml("Greetings! You received " + " <b> ₱" + argument_string + "</b> " + " on your portfolio."));
                            holder.notification_color.setImageResource(R.drawable.profit_circle);
                            holder.notification_icon.setImageResource(R.drawable.profit_primarycolor);
                            break;
                        default:
                            holder.notification_text_header.setText("Error Notification");
                            holder.notification_message.setText("No text to show");
                            break;
                    }

                    // The listener captures this row's model, so rebinding a recycled view
                    // replaces it with the new row's. The same type codes pick the detail
                    // activity, which receives the transaction document ID and a type label as
                    // extras; an unknown code only shows a toast.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            switch (model.getNotif_Type()){
                                case "transc_01dep":
                                    Intent Intent1 = new Intent(Notification_Page.this, Deposit_Page.class);
                                    Intent1.putExtra("Transaction_Doc_ID", model.getNotif_Transaction_DOC_ID());
                                    Intent1.putExtra("Transaction_Type","Deposit");
                                    startActivity(Intent1);
                                    break;
                                case "transc_02wit":
                                    Intent Intent_withdrawal = new Intent(Notification_Page.this, Withdrawal_Page.class);
                                    Intent_withdrawal.putExtra("Transaction_Doc_ID", model.getNotif_Transaction_DOC_ID());
                                    Intent_withdrawal.putExtra("Transaction_Type","Withdrawal");
                                    startActivity(Intent_withdrawal);
                                    break;
                                case "transc_03pro":
                                    Intent Intent_profit = new Intent(Notification_Page.this, Profit_Page.class);
                                    Intent_profit.putExtra("Transaction_Doc_ID", model.getNotif_Transaction_DOC_ID());
                                    Intent_profit.putExtra("Transaction_Type","Profit");
                                    startActivity(Intent_profit);
                                    break;
                                default:
                                    Toast.makeText(Notification_Page.this, "Error Notification", Toast.LENGTH_LONG).show();
                                    break;
                            }
                        }
                    });

                }
            };

            // The checks run in order, so any loading state wins over an error, and an error wins
            // over the idle result. Only refresh and source errors raise a toast, and in that case
            // the status text keeps whatever it last showed.
            Notification_Adapter.addLoadStateListener(loadStates -> {
                // Extract three different types of load states
                LoadState refreshState = loadStates.getRefresh(); // Initial load
                LoadState appendState = loadStates.getAppend();   // Loading more items (scrolling)
                LoadState sourceState = loadStates.getSource().getRefresh(); // Raw Firestore state

                // Check loading states
                if (refreshState instanceof LoadState.Loading || sourceState instanceof LoadState.Loading || appendState instanceof LoadState.Loading) {
                    notification_loading_text.setVisibility(View.VISIBLE);
                    notification_loading_text.setText("Loading Data...");
                }
                else if (refreshState instanceof LoadState.Error || sourceState instanceof LoadState.Error) {
                    LoadState.Error errorState = (LoadState.Error) (refreshState instanceof LoadState.Error ? refreshState : sourceState);
                    Toast.makeText(this, "Error: " + errorState.getError().getMessage(), Toast.LENGTH_SHORT).show();
                }
                else if (refreshState instanceof LoadState.NotLoading || sourceState instanceof LoadState.NotLoading || appendState instanceof LoadState.NotLoading) {
                    // Once idle, an empty adapter means the user has no notifications, so the text
                    // stays visible with the empty message instead of being hidden.
                    if (Notification_Adapter.getItemCount() == 0) {
                        notification_loading_text.setVisibility(View.VISIBLE);
                        notification_loading_text.setText("No transaction available");
                    } else {
                        notification_loading_text.setVisibility(View.GONE);
                    }
                }
                return null; // Kotlin Unit equivalent in Java
            });


            activity_recyclerview.setLayoutManager(new LinearLayoutManager(this));
            activity_recyclerview.setAdapter(Notification_Adapter);
            // The load-state listener is attached before fetching starts, so it sees the first
            // loading state for the initial page.
            Notification_Adapter.startListening();

        }
    }


    private void backbutton(){
        if (!isDestroyed()) {
            backbutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Returns to the previous screen the same way the system back action does.
                    onBackPressed();
                }
            });
        }
    }

    /**
     * Holds each row's five views, looked up once at inflation, so binding sets text and images
     * without searching the view tree again.
     */
    public class NotificationViewHolder extends RecyclerView.ViewHolder {
        ImageView notification_icon;
        ImageView notification_color;
        MaterialTextView notification_text_header;
        MaterialTextView notification_message;
        MaterialTextView notification_time;

        public NotificationViewHolder(@NonNull View itemView) {
            super(itemView);
            notification_icon = itemView.findViewById(R.id.notification_icon);
            notification_color = itemView.findViewById(R.id.notification_color);
            notification_text_header = itemView.findViewById(R.id.notification_text_header);
            notification_message = itemView.findViewById(R.id.notification_message);
            notification_time = itemView.findViewById(R.id.notification_time);
        }
    }
}
