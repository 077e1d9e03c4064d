/*
 * Seeds documents in the user's Notifications subcollection, with matching transactions where a
 * row should open one. It checks Notification_Page's rows, age texts, error handling and the
 * detail page each type opens. open() waits until the list shows the given number of rows. Titles,
 * bodies and age texts are fixed by the assertions, so any change to their wording or rounding
 * breaks these tests.
 */
package com.example.capitafy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.Timestamp;
import com.google.firebase.firestore.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;

public class NotificationTest extends AppTestBase {

    /**
     * Notif_Transaction_DOC_ID names the transaction a row opens. It need not exist when the row
     * is only listed, as with wit1 in the first test.
     */
    private static void notification(String id, String type, double value, String transaction, Timestamp time) {
        Store.put("User_Data_Details/" + UID + "/Notifications/" + id, fields("Notif_UID", UID, "Notif_Doc_ID", id, "Notif_Type", type,
                "Notif_Value", value, "Notif_Transaction_DOC_ID", transaction, "Notif_Timestamp", time));
    }

    private static RecyclerView open(Notification_Page page, int rows) {
        RecyclerView list = page.findViewById(R.id.activity_recyclerview);
        waitFor(() -> list.getChildCount() == rows);
        return list;
    }

    @Test
    public void notificationsListNewestFirstAndOpenTheirTransaction() {
        Timestamp time = minutesAgo(5);
        transaction("dep1", "transc_01dep", 250.0, "Success", time);
        Store.fields("Transactions/dep1").put("Transaction_Reference_Code", "AB12C-DE34FG-HI56JKL");
        notification("n1", "transc_01dep", 250.0, "dep1", time);
        notification("n2", "transc_02wit", 95.0, "wit1", minutesAgo(90));
        Notification_Page page = Robolectric.buildActivity(Notification_Page.class).setup().get();
        RecyclerView list = open(page, 2);

        // Ages under an hour read in minutes, and 90 minutes reads '1 hr and 30 mins ago'. Amounts
        // get two decimals after the peso sign.
        assertEquals(Arrays.asList("Portfolio Deposit | You have deposit ₱250.00 on your portfolio. | 5 mins ago",
                "Portfolio Withdrawal | You have withdraw ₱95.00 on your portfolio. | 1 hr and 30 mins ago"), rows(list));

        // A deposit row opens Deposit_Page, which loads its transaction asynchronously. The
        // expected date uses the pattern 'MMMM d, yyyy | h:mm a' in English.
        list.getChildAt(0).performClick();
        Deposit_Page deposit = follow(page, Deposit_Page.class);
        waitFor(() -> text(deposit, R.id.deposit_amount).equals("250.00"));
        assertEquals("250.00", text(deposit, R.id.deposit_amount));
        assertEquals("Success", text(deposit, R.id.text_status));
        assertEquals("AB12C-DE34FG-HI56JKL", text(deposit, R.id.reference_code));
        assertEquals(new SimpleDateFormat("MMMM d, yyyy | h:mm a", Locale.ENGLISH).format(time.toDate()), text(deposit, R.id.date_andtime_text));
    }

    @Test
    public void aRefusedLoadShowsTheErrorAndNotAnEmptyList() {
        // Denying the subcollection fails the load. The toast must carry the error, and the empty
        // message must not show.
        Store.deny("User_Data_Details/" + UID + "/Notifications");
        Notification_Page page = Robolectric.buildActivity(Notification_Page.class).setup().get();
        settle();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("PERMISSION_DENIED"));
        assertNotEquals("No transaction available", text(page, R.id.notification_loading_text));
    }

    @Test
    public void timeAndTypeTextsFollowTheAgeAndTheType() {
        // 23 h 59 min still reads in hours and minutes, and 30 h reads '1 d6 hrs ago'. The
        // three-day-old row shows a full date instead of an age, and its unknown type gets the
        // title 'Error Notification' with 'No text to show'.
        Timestamp old = minutesAgo(3 * 24 * 60);
        transaction("pro1", "transc_03pro", 12.5, "Success", old);
        transaction("wit1", "transc_02wit", 95.0, "Processing...", old);
        notification("n1", "transc_03pro", 12.5, "pro1", minutesAgo(30 * 60));
        notification("n2", "transc_02wit", 95.0, "wit1", minutesAgo(24 * 60 - 1));
        notification("n3", "other", 1.0, "x", old);
        Notification_Page page = Robolectric.buildActivity(Notification_Page.class).setup().get();
        RecyclerView list = open(page, 3);

        assertEquals(Arrays.asList("Portfolio Withdrawal | You have withdraw ₱95.00 on your portfolio. | 23 hr and 59 mins ago",
                "Profit Received | Greetings! You received ₱12.50 on your portfolio. | 1 d6 hrs ago",
                "Error Notification | No text to show | " + new SimpleDateFormat("MMM d, yyyy, h:mm a", Locale.ENGLISH).format(old.toDate())), rows(list));

        // Tapping the unknown type only shows its title in a toast. The profit and withdrawal rows
        // open Profit_Page and Withdrawal_Page, each of which loads its transaction's amount with
        // two decimals and its status.
        list.getChildAt(2).performClick();
        assertEquals("Error Notification", ShadowToast.getTextOfLatestToast());
        list.getChildAt(1).performClick();
        Profit_Page profit = follow(page, Profit_Page.class);
        waitFor(() -> text(profit, R.id.amount_value).equals("12.50"));
        assertEquals("Success", text(profit, R.id.status_text));
        list.getChildAt(0).performClick();
        Withdrawal_Page withdrawal = follow(page, Withdrawal_Page.class);
        waitFor(() -> text(withdrawal, R.id.amount_value).equals("95.00"));
        assertEquals("Processing...", text(withdrawal, R.id.status_text));
    }
}
