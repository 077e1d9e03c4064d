/*
 * Gives every test an empty Store and a switch for the connectivity check between a listening
 * local socket and a fixed unopened port. It also offers builders for store records and helpers
 * that run the main looper until asynchronous work lands. Tests seed records with user() and
 * transaction(), build activities through Robolectric, and call settle() or waitFor() after each
 * action that posts work. follow() starts whatever activity was requested last, and text(), rows()
 * and collect() turn what the screen shows into plain strings for assertions.
 */
package com.example.capitafy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.Timestamp;
import com.google.firebase.firestore.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Runs the app's own classes in Robolectric against an empty Firestore stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * The app treats this as the signed-in user's UID, so records keyed on it belong to the
     * current user.
     */
    static final String UID = "local-user";
    private ServerSocket internet;

    @Before
    public void emptyStore() {
        Store.clear();
    }

    @After
    public void offline() throws IOException {
        // Runs after every test, so a test that called online() neither leaves its server open nor
        // leaves the property pointing at a closed port.
        System.setProperty(MainActivity.INTERNET_ADDRESS_SETTING, "127.0.0.1:9");
        if (internet != null) {
            internet.close();
        }
    }

    /** Points the internet check at a port of this machine that listens. */
    void online() throws IOException {
        // Port 0 takes any free port. A listening socket is enough for the check's connect to
        // complete, without any accept.
        internet = new ServerSocket(0);
        System.setProperty(MainActivity.INTERNET_ADDRESS_SETTING, "127.0.0.1:" + internet.getLocalPort());
    }

    static Map<String, Object> fields(Object... keysAndValues) {
        Map<String, Object> fields = new HashMap<>();
        // Arguments alternate key and value, e.g. ("a", 1, "b", 2) gives {a=1, b=2}. An odd count
        // throws ArrayIndexOutOfBoundsException, and a key that is not a String throws
        // ClassCastException.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            fields.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return fields;
    }

    /** Back-office input: the signed-in user's record. */
    static void user(Object... keysAndValues) {
        Store.put("User_Data_Details/" + UID, fields(keysAndValues));
    }

    static void transaction(String id, String type, double value, String status, Timestamp time) {
        Store.put("Transactions/" + id, fields("Transaction_UID", UID, "Transaction_Type_CODE", type, "Transaction_Value", value,
                "Transaction_Status", status, "Transaction_Timestamp", time, "Transaction_doc_id", id));
    }

    static Timestamp minutesAgo(long minutes) {
        // Subtracts the minutes in milliseconds, e.g. 90 gives a time 5,400,000 ms before now.
        return new Timestamp(new java.util.Date(Timestamp.now().toDate().getTime() - minutes * 60_000));
    }

    /** Runs the main looper, and lets background pages load, until the condition holds. */
    static void waitFor(BooleanSupplier condition) {
        // At most 200 rounds of 20 ms of looper time, 4 s in all. The loop stops early once the
        // condition holds and never fails by itself, so callers assert afterwards.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                // The real sleep gives work on other threads, such as the connectivity thread,
                // time to finish and post back.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A final idle runs whatever is already due on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void settle() {
        // A condition that never holds makes all 200 rounds run: a fixed 4 s of looper time and
        // about 1 s of real time.
        waitFor(() -> false);
    }

    /** Starts the activity that from started last, which must be of the given class. */
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // Settles first so a start posted by the click has happened. getNextStartedActivity()
        // consumes the intent, and a null result fails at getComponent().
        settle();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // Building from the recorded intent carries its extras into the new activity, which the
        // payment steps read.
        T activity = Robolectric.buildActivity(expected, next).setup().get();
        settle();
        return activity;
    }

    static Dashboard_Page dashboard() {
        Dashboard_Page dashboard = Robolectric.buildActivity(Dashboard_Page.class).setup().get();
        settle();
        return dashboard;
    }

    /** Chooses GCash and gives an 11-digit account number for the withdrawal. */
    static void submitWithdrawal(Payment_method payment) {
        // Picks the method, continues, types the account number into the sheet that opens,
        // confirms, then settles so the store writes finish.
        payment.findViewById(R.id.gcash_button).performClick();
        payment.findViewById(R.id.next_button).performClick();
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.account_number)).setText("09171234567");
        sheet.findViewById(R.id.next_button).performClick();
        settle();
    }

    static String text(Object view, int id) {
        // Looks the id up in an Activity, a Dialog or a View. Any other object fails the cast to
        // View, and a found view that is not a TextView fails the cast to TextView.
        View found = view instanceof Activity ? ((Activity) view).findViewById(id)
                : view instanceof android.app.Dialog ? ((android.app.Dialog) view).findViewById(id) : ((View) view).findViewById(id);
        return ((TextView) found).getText().toString();
    }

    /** The texts of each row that the list shows, a row's texts joined by " | ". */
    static List<String> rows(ViewGroup list) {
        List<String> rows = new ArrayList<>();
        // Only attached children are read, so rows scrolled out of sight are not included.
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            collect(list.getChildAt(i), texts);
            rows.add(String.join(" | ", texts));
        }
        return rows;
    }

    /** Adds the texts that the view and its children show. */
    static void collect(View view, List<String> texts) {
        // A hidden view skips its whole subtree, so texts inside GONE or INVISIBLE containers are
        // left out. Empty TextViews are skipped too, and texts come in depth-first layout order.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
