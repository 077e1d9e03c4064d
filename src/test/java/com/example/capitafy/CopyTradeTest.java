/*
 * Seeds Buckets documents and opens the copy-trade tab to check how bucket rows render and how
 * joining moves money. bucket() writes a document with its number, open flag, distribution flag
 * and member UIDs. buckets() opens the tab and waits for a given row count, and join() taps a
 * row's button, types an amount and presses the dialog's processing button. The tests cover the
 * listing rules, a successful join, each refusal, the refund when the join write is denied, and
 * button state after rows are recycled.
 */
package com.example.capitafy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import com.google.firebase.firestore.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

public class CopyTradeTest extends AppTestBase {

    /**
     * Putting UID among the users marks the bucket as joined by the current user; b3 below lists
     * as Joined.
     */
    private static void bucket(String id, String number, boolean open, boolean distributed, String... users) {
        Store.put("Buckets/" + id, fields("Bucket_DOC_ID", id, "Bucket_NO", number, "Bucket_Current_Status", open,
                "Bucket_Profit_Distribute", distributed, "Bucket_users", new ArrayList<>(Arrays.asList(users))));
    }

    /**
     * Builds a new Dashboard_Page on every call. waitFor stops once the child count equals rows,
     * and does not fail if it never does.
     */
    private static RecyclerView buckets(int rows) {
        Dashboard_Page dashboard = Robolectric.buildActivity(Dashboard_Page.class).setup().get();
        dashboard.findViewById(R.id.bottom_nav_copy_Trade).performClick();
        settle();
        RecyclerView list = dashboard.findViewById(R.id.transactions_recyleview);
        waitFor(() -> list.getChildCount() == rows);
        return list;
    }

    private static Dialog join(RecyclerView list, int row, String amount) {
        list.getChildAt(row).findViewById(R.id.completebutton).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.amount_type)).setText(amount);
        dialog.findViewById(R.id.processing_button).performClick();
        settle();
        return dialog;
    }

    @Test
    public void joiningAnOpenBucketMovesFundsIntoIt() throws Exception {
        user("User_Portfolio_Value", 100.0);
        // Four buckets give three rows. b4, open but already distributed, is left out, while
        // closed b2 still lists as Joined with a disabled button.
        bucket("b1", "1", true, false);
        bucket("b2", "2", false, false);
        bucket("b3", "3", true, false, UID);
        bucket("b4", "4", true, true);
        online();
        RecyclerView list = buckets(3);
        assertEquals(Arrays.asList("Bucket 1 | Open | Join", "Bucket 2 | Closed | Joined", "Bucket 3 | Open | Joined"), rows(list));
        assertTrue(list.getChildAt(0).findViewById(R.id.completebutton).isEnabled());
        assertFalse(list.getChildAt(1).findViewById(R.id.completebutton).isEnabled());

        // Joining b1 with 30 closes the dialog and lowers the portfolio from 100 to 70. It also
        // adds one customer document under b1 with the amount, the UID and the name Bucket_1,
        // built from the bucket number.
        Dialog dialog = join(list, 0, "30");
        assertFalse(dialog.isShowing());
        assertEquals(70.0, Store.fields("User_Data_Details/" + UID).get("User_Portfolio_Value"));
        assertEquals(1, Store.documents("Buckets/b1/Customers/").size());
        Map<String, Object> customer = Store.documents("Buckets/b1/Customers/").get(0).getValue();
        assertEquals(30.0, customer.get("Cus_Bucket_Amount"));
        assertEquals(UID, customer.get("Cus_Bucket_Customer_ID"));
        assertEquals("Bucket_1", customer.get("Cus_Bucket_Name"));
    }

    @Test
    public void joinRefusesNoAmountOfflineAndMoreThanThePortfolio() throws Exception {
        user("User_Portfolio_Value", 100.0);
        bucket("b1", "1", true, false);
        RecyclerView list = buckets(1);

        // An empty field and a lone '.' both count as no amount, and set an error on the field
        // rather than showing a toast.
        Dialog dialog = join(list, 0, "");
        assertEquals("Please input your desire amount", ((EditText) dialog.findViewById(R.id.amount_type)).getError().toString());
        dialog = join(list, 0, ".");
        assertEquals("Please input your desire amount", ((EditText) dialog.findViewById(R.id.amount_type)).getError().toString());

        // Before online() the check fails, so a valid 30 is refused with the connection toast.
        join(list, 0, "30");
        assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast());

        online();
        // An amount equal to the whole portfolio of 100 is refused. The dialog stays open with its
        // button reading Join again, and neither the portfolio nor the bucket's customers change.
        dialog = join(list, 0, "100");
        assertEquals("Insufficient fund. Please add more funds on your portfolio", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals("Join", text(dialog, R.id.processing_button));
        assertEquals(100.0, Store.fields("User_Data_Details/" + UID).get("User_Portfolio_Value"));
        assertEquals(Collections.emptyList(), Store.documents("Buckets/b1/Customers/"));

        // With the record rewritten to hold User_Shares 0, a join of 30 gets the same refusal.
        user("User_Shares", 0);
        join(list, 0, "30");
        assertEquals("Insufficient fund. Please add more funds on your portfolio", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aJoinThatIsNotRecordedGivesTheAmountBack() throws Exception {
        user("User_Portfolio_Value", 100.0);
        bucket("b1", "1", true, false);
        // With writes under b1's Customers denied, the join shows an 'Error Bucket' toast and
        // keeps the dialog open, and the portfolio is back at 100, so the deducted amount is
        // returned.
        Store.deny("Buckets/b1/Customers");
        online();
        Dialog dialog = join(buckets(1), 0, "30");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error Bucket"));
        assertTrue(dialog.isShowing());
        assertEquals(100.0, Store.fields("User_Data_Details/" + UID).get("User_Portfolio_Value"));
    }

    @Test
    public void aRecycledRowOfAnOpenBucketCanBeJoined() {
        // Buckets 10 to 19 are joined by UID and 20 to 39 by someone else, so rows of both kinds
        // pass through the recycler pool.
        for (int i = 10; i < 40; i++) {
            bucket("b" + i, String.valueOf(i), true, false, i < 20 ? UID : "other");
        }
        RecyclerView list = buckets(8);
        // The rows of joined buckets go to the pool once out of sight, then show open buckets.
        list.scrollToPosition(19);
        settle();
        list.scrollToPosition(29);
        settle();
        // Each visible button must be enabled exactly when it reads Join, so a recycled row does
        // not keep the disabled state of a joined bucket.
        for (int i = 0; i < list.getChildCount(); i++) {
            MaterialButton button = list.getChildAt(i).findViewById(R.id.completebutton);
            assertEquals(button.getText().equals("Join"), button.isEnabled());
        }
    }
}
