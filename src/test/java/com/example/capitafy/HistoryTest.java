/*
 * Checks both history screens against seeded transactions. Profit_History, opened from the account
 * tab, lists only profit entries; a denied load reports its error instead of the empty message;
 * and share_history lists every type newest first. Amounts show after a peso sign without padding,
 * e.g. 500.0 as '₱ 500.0'.
 */
package com.example.capitafy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

public class HistoryTest extends AppTestBase {

    @Test
    public void accountTabOpensTheProfitHistoryOfProfitsAlone() {
        transaction("p1", "transc_03pro", 12.5, "Success", minutesAgo(20));
        // The deposit is newer yet absent, so the profit screen selects by type rather than by
        // time.
        transaction("d1", "transc_01dep", 500.0, "Success", minutesAgo(10));
        Dashboard_Page dashboard = Robolectric.buildActivity(Dashboard_Page.class).setup().get();
        dashboard.findViewById(R.id.bottom_nav_account).performClick();
        settle();
        dashboard.findViewById(R.id.next_left_icon_profit_history).performClick();
        Profit_History history = follow(dashboard, Profit_History.class);
        RecyclerView list = history.findViewById(R.id.profit_history_Recyleview);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals(Collections.singletonList("Profit | ₱ 12.5"), rows(list));

        history.findViewById(R.id.notification_bell).performClick();
        assertEquals(Notification_Page.class.getName(), shadowOf(history).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRefusedLoadShowsTheErrorAndNotAnEmptyList() {
        // Denying reads of Transactions fails the query. The toast must carry the error, and the
        // loading text must not switch to the empty message.
        Store.deny("Transactions");
        Profit_History history = Robolectric.buildActivity(Profit_History.class).setup().get();
        settle();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("PERMISSION_DENIED"));
        assertNotEquals("No transaction available", text(history, R.id.transc_loading_text));
    }

    @Test
    public void shareHistoryListsEveryTypeNewestFirst() {
        transaction("p1", "transc_03pro", 12.5, "Success", minutesAgo(30));
        transaction("d1", "transc_01dep", 500.0, "Processing...", minutesAgo(20));
        transaction("w1", "transc_02wit", 57.0, "Success", minutesAgo(10));
        share_history history = Robolectric.buildActivity(share_history.class).setup().get();
        RecyclerView list = history.findViewById(R.id.profit_history_Recyleview);
        // Three rows in descending time: the 10-minute-old withdrawal first and the 30-minute-old
        // profit last. The Processing... deposit is listed here, unlike on the home screen.
        waitFor(() -> list.getChildCount() == 3);
        assertEquals(Arrays.asList("Withdrawal | ₱ 57.0", "Deposit | ₱ 500.0", "Profit | ₱ 12.5"), rows(list));
    }
}
