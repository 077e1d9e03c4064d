/*
 * Checks Dashboard_Page's home screen against seeded records. It covers the portfolio texts and
 * their live update when the user record changes, the transaction list and its empty message, the
 * dropping of the listener when home is left, and the buy and withdraw sheets. Each test seeds the
 * user record before it builds the dashboard.
 */
package com.example.capitafy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class DashboardTest extends AppTestBase {

    @Test
    public void homeShowsThePortfolioLiveAndTheSuccessfulTransactions() {
        user("User_Portfolio_Value", 1250.0, "User_Shares", 10, "User_Locked_In_Trading_Fund", 300.0, "User_profit_percentage", 4.5);
        // Only the two Success transactions list, newest first: the withdrawal from 10 minutes ago
        // comes before the deposit from 30, and the Processing... deposit is left out.
        transaction("t1", "transc_01dep", 500.0, "Success", minutesAgo(30));
        transaction("t2", "transc_02wit", 95.0, "Success", minutesAgo(10));
        transaction("t3", "transc_01dep", 70.0, "Processing...", minutesAgo(5));
        Dashboard_Page dashboard = dashboard();
        RecyclerView list = dashboard.findViewById(R.id.activity_recyclerview);
        waitFor(() -> dashboard.findViewById(R.id.transc_loading_text).getVisibility() == View.GONE);

        // The portfolio shows two decimals without a currency sign, the locked fund shows as the
        // in-trade amount, and the profit percentage gets a plus sign, e.g. 4.5 becomes +4.5%.
        assertEquals("1250.00", text(dashboard, R.id.portfolio_value));
        assertEquals("In-trade amount: $ 300.00", text(dashboard, R.id.share_value));
        assertEquals("+4.5%", text(dashboard, R.id.profit_percent_value));
        assertEquals(Arrays.asList("Withdrawal | $ 95.00", "Deposit | $ 500.00"), rows(list));
        assertEquals(View.GONE, dashboard.findViewById(R.id.transc_loading_text).getVisibility());

        // Rewriting the record with only the portfolio updates the open screen, which shows the
        // listener at work. With the other fields no longer given, the in-trade text reads '0' and
        // the profit card turns INVISIBLE.
        user("User_Portfolio_Value", 40.0);
        settle();
        assertEquals("40.00", text(dashboard, R.id.portfolio_value));
        assertEquals("0", text(dashboard, R.id.share_value));
        assertEquals(View.INVISIBLE, dashboard.findViewById(R.id.profit_percentage_cardview).getVisibility());

        dashboard.findViewById(R.id.notification_icon_bell).performClick();
        assertEquals(Notification_Page.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingHomeStopsItsPortfolioListener() {
        user("User_Portfolio_Value", 10.0);
        Dashboard_Page dashboard = dashboard();
        // Home holds exactly one listener on the user record. Another tab must remove it, and
        // coming back must add one, not a second.
        assertEquals(1, Store.listeners("User_Data_Details/" + UID));
        dashboard.findViewById(R.id.bottom_nav_copy_Trade).performClick();
        settle();
        assertEquals(0, Store.listeners("User_Data_Details/" + UID));
        dashboard.findViewById(R.id.bottom_nav_home).performClick();
        settle();
        assertEquals(1, Store.listeners("User_Data_Details/" + UID));
    }

    @Test
    public void withoutTransactionsTheListSaysSo() {
        user("User_Portfolio_Value", 0.0);
        Dashboard_Page dashboard = dashboard();
        // The empty message appears only once the load completes, so the test waits on that text
        // itself.
        waitFor(() -> text(dashboard, R.id.transc_loading_text).equals("No transaction available"));
        assertEquals("No transaction available", text(dashboard, R.id.transc_loading_text));
    }

    @Test
    public void buySharesSheetPricesTheSharesAndOpensThePaymentMethod() {
        user("User_Portfolio_Value", 0.0);
        Dashboard_Page dashboard = dashboard();
        dashboard.findViewById(R.id.buy_shares_cardview).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();

        // With nothing typed, Next shows a toast and starts nothing. Typing 25 shows '$ 25.0', and
        // Next passes the typed text unchanged as Payment_Amount, with type Deposit.
        sheet.findViewById(R.id.next_button).performClick();
        assertEquals("Please enter the amount.", ShadowToast.getTextOfLatestToast());

        ((EditText) sheet.findViewById(R.id.share_value_input_textview)).setText("25");
        assertEquals("$ 25.0", text(sheet, R.id.price_value));
        sheet.findViewById(R.id.next_button).performClick();
        Intent payment = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Payment_method.class.getName(), payment.getComponent().getClassName());
        assertEquals("Deposit", payment.getStringExtra("Transaction_Type"));
        assertEquals("25", payment.getStringExtra("Payment_Amount"));
    }

    @Test
    public void withdrawSheetTakesTheFeeAndRefusesMoreThanThePortfolio() {
        user("User_Portfolio_Value", 100.0);
        Dashboard_Page dashboard = dashboard();
        dashboard.findViewById(R.id.Withdraw_button).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        EditText amount = sheet.findViewById(R.id.withdrawal_amount);

        sheet.findViewById(R.id.next_button).performClick();
        assertEquals("Please enter the amount.", ShadowToast.getTextOfLatestToast());

        // 101 is over the portfolio of 100, so no activity starts.
        amount.setText("101");
        sheet.findViewById(R.id.next_button).performClick();
        assertEquals("Insufficient funds for this withdrawal.", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(dashboard).getNextStartedActivity());

        // For 60 the fee is 3.00 (5%) and the net is 57.00. The new portfolio passed on is 40.0,
        // which is 100 minus the gross 60, while the stored portfolio is still 100 at this point.
        amount.setText("60");
        assertEquals("-$ 3.00", text(sheet, R.id.processing_fee_value));
        assertEquals("$ 57.00", text(sheet, R.id.amount_value));
        sheet.findViewById(R.id.next_button).performClick();
        Intent payment = shadowOf(dashboard).getNextStartedActivity();
        assertEquals("Withdrawal", payment.getStringExtra("Transaction_Type"));
        assertEquals("$ 57.00", payment.getStringExtra("Amount"));
        assertEquals(40.0, payment.getDoubleExtra("new_portfolio_value", -1), 0);
        assertEquals(100.0, (Double) Store.fields("User_Data_Details/" + UID).get("User_Portfolio_Value"), 0);
    }
}
