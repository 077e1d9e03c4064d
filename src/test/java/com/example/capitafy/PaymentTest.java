/*
 * Drives the payment screens under Robolectric against the in-memory Firestore. Each test builds
 * Payment_method from intent extras, clicks a method button and Next, then checks the resulting
 * Transactions or User_Data_Details documents and the page opened next. A deposit is written first
 * and flagged notified only once the connection check passes. A withdrawal sets
 * User_Portfolio_Value to the value passed in only after an eleven-digit account number, and
 * leaves it unchanged when the Transactions write is refused.
 */
package com.example.capitafy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Locale;
import java.util.Map;

public class PaymentTest extends AppTestBase {

    /**
     * Deposits carry their figure in Payment_Amount and withdrawals in Amount, with the other
     * passed as the string "null". new_portfolio_value is what User_Portfolio_Value becomes once a
     * withdrawal goes through (40.0 below).
     */
    private static Payment_method paymentMethod(String type, String amount, String paymentAmount, double newPortfolio) {
        Intent intent = new Intent().putExtra("Transaction_Type", type).putExtra("Amount", amount)
                .putExtra("Payment_Amount", paymentAmount).putExtra("new_portfolio_value", newPortfolio);
        // setup() takes the activity through create, start and resume, so its views are laid out
        // and clickable when this returns.
        return Robolectric.buildActivity(Payment_method.class, intent).setup().get();
    }

    @Test
    public void depositIsRecordedThenNotifiedWhenOnline() throws Exception {
        Payment_method payment = paymentMethod("Deposit", "null", "25", 0);
        payment.findViewById(R.id.gcash_button).performClick();
        payment.findViewById(R.id.next_button).performClick();
        Deposit_Process_Page process = follow(payment, Deposit_Process_Page.class);

        // The process page gets the new document's id in the Transaction_doc_id extra, which is
        // how the test finds the deposit among randomly named documents.
        String id = process.getIntent().getStringExtra("Transaction_doc_id");
        Map<String, Object> deposit = Store.fields("Transactions/" + id);
        assertEquals("transc_01dep", deposit.get("Transaction_Type_CODE"));
        // assertEquals on Objects compares with equals, so this passes only if the "25" text was
        // stored as a Double; a Long 25 would fail.
        assertEquals(25.0, deposit.get("Transaction_Value"));
        assertEquals("gcash", deposit.get("Transaction_Payment_Method"));
        assertEquals(UID, deposit.get("Transaction_UID"));
        assertEquals(false, deposit.get("Transaction_deposit_notified"));
        assertEquals("$ 25.00", text(process, R.id.amount_value_textview));
        assertEquals("Gcash", text(process, R.id.text_payment_method));

        // Before online() the connection check fails, so the click shows a toast and leaves the
        // flag false.
        process.findViewById(R.id.transaction_button).performClick();
        assertEquals("Please check your internet connection and try again.", ShadowToast.getTextOfLatestToast());
        assertEquals(false, Store.fields("Transactions/" + id).get("Transaction_deposit_notified"));

        online();
        process.findViewById(R.id.transaction_button).performClick();
        settle();
        assertEquals(true, Store.fields("Transactions/" + id).get("Transaction_deposit_notified"));
        assertEquals("Transfer Notification Sent!", ShadowToast.getTextOfLatestToast());
        // A successful notification opens the dashboard and finishes the process page, so Back
        // does not return to it.
        follow(process, Dashboard_Page.class);
        assertTrue(process.isFinishing());
    }

    @Test
    public void aFractionalDepositKeepsItsDecimalPoint() {
        // 12.5 checks that a fractional amount is neither truncated nor rounded: it is stored as
        // 12.5 and shown with two decimals as "$ 12.50".
        Payment_method payment = paymentMethod("Deposit", "null", "12.5", 0);
        payment.findViewById(R.id.gcash_button).performClick();
        payment.findViewById(R.id.next_button).performClick();
        Deposit_Process_Page process = follow(payment, Deposit_Process_Page.class);
        assertEquals(12.5, Store.fields("Transactions/" + process.getIntent().getStringExtra("Transaction_doc_id")).get("Transaction_Value"));
        assertEquals("$ 12.50", text(process, R.id.amount_value_textview));
    }

    @Test
    public void processPagesGoHomeAndShowMaya() {
        // One intent serves both pages: Payment_Method_Type "paymaya" is labelled "Maya" on each,
        // and the withdrawal page shows Amount verbatim ("$ 9.50").
        Intent intent = new Intent().putExtra("Payment_Amount", "5.0").putExtra("Payment_Method_Type", "paymaya").putExtra("Amount", "$ 9.50");
        Deposit_Process_Page deposit = Robolectric.buildActivity(Deposit_Process_Page.class, intent).setup().get();
        assertEquals("Maya", text(deposit, R.id.text_payment_method));
        deposit.findViewById(R.id.home_button).performClick();
        follow(deposit, Dashboard_Page.class);

        Withdrawal_Process_Page withdrawal = Robolectric.buildActivity(Withdrawal_Process_Page.class, intent).setup().get();
        assertEquals("$ 9.50", text(withdrawal, R.id.amount_value_textview));
        assertEquals("Maya", text(withdrawal, R.id.text_payment_method));
        withdrawal.findViewById(R.id.home_button).performClick();
        follow(withdrawal, Dashboard_Page.class);
    }

    @Test
    public void nextIsEnabledOnlyWithOneMethodChosen() {
        Payment_method payment = paymentMethod("Deposit", "null", "25", 0);
        View gcash = payment.findViewById(R.id.gcash_button);
        View maya = payment.findViewById(R.id.paymaya_button);
        View next = payment.findViewById(R.id.next_button);
        assertFalse(next.isEnabled());

        gcash.performClick();
        assertTrue(next.isEnabled());
        // The two buttons act as a single choice: picking Maya deselects GCash, and Next stays
        // enabled.
        maya.performClick();
        assertTrue(maya.isSelected());
        assertFalse(gcash.isSelected());
        assertTrue(next.isEnabled());
        // Clicking the chosen button again clears the choice, so Next is disabled again.
        maya.performClick();
        assertFalse(maya.isSelected());
        assertFalse(next.isEnabled());
    }

    @Test
    public void withdrawalTakesAnElevenDigitAccountThenListsTheRequest() {
        // The portfolio starts at 100.0 so an untouched balance can be told apart from the 40.0
        // passed as new_portfolio_value.
        user("User_Portfolio_Value", 100.0);
        Payment_method payment = paymentMethod("Withdrawal", "$ 57.00", "null", 40.0);
        payment.findViewById(R.id.paymaya_button).performClick();
        payment.findViewById(R.id.next_button).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        EditText account = sheet.findViewById(R.id.account_number);

        // Ten digits are rejected: the toast appears and User_Portfolio_Value stays 100.0.
        account.setText("0917123456");
        sheet.findViewById(R.id.next_button).performClick();
        settle();
        assertEquals("Invalid Account Number", ShadowToast.getTextOfLatestToast());
        assertEquals(100.0, Store.fields("User_Data_Details/" + UID).get("User_Portfolio_Value"));

        // Eleven digits pass, and the portfolio is then set to the 40.0 passed in.
        account.setText("09171234567");
        sheet.findViewById(R.id.next_button).performClick();
        settle();
        assertEquals(40.0, Store.fields("User_Data_Details/" + UID).get("User_Portfolio_Value"));
        Withdrawal_Process_Page process = follow(payment, Withdrawal_Process_Page.class);
        assertEquals("$ 57.00", text(process, R.id.amount_value_textview));
        assertEquals("Maya", text(process, R.id.text_payment_method));

        process.findViewById(R.id.transaction_button).performClick();
        share_history history = follow(process, share_history.class);
        RecyclerView list = history.findViewById(R.id.profit_history_Recyleview);
        // The test waits for the list's single row before reading it.
        waitFor(() -> list.getChildCount() == 1);
        // The row shows the amount as a plain double with the ₱ sign, "₱ 57.0", not the "$ 57.00"
        // text of the process page.
        assertEquals(Collections.singletonList("Withdrawal | ₱ 57.0"), rows(list));
    }

    /** The dashboard's withdraw sheet takes the amount, then the payment method the account. */
    private static Payment_method withdrawFromTheDashboard(String amount) {
        Dashboard_Page dashboard = dashboard();
        dashboard.findViewById(R.id.Withdraw_button).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.withdrawal_amount)).setText(amount);
        sheet.findViewById(R.id.next_button).performClick();
        Payment_method payment = follow(dashboard, Payment_method.class);
        submitWithdrawal(payment);
        return payment;
    }

    @Test
    public void aWithdrawalInACommaLocaleIsRecordedAtItsAmount() {
        Locale locale = Locale.getDefault();
        // Germany's locale uses a comma as the decimal separator for locale-aware formatting and
        // parsing. The finally block restores the default so later tests in the same JVM keep
        // theirs.
        Locale.setDefault(Locale.GERMANY);
        try {
            user("User_Portfolio_Value", 100.0);
            Payment_method payment = withdrawFromTheDashboard("60");
            assertEquals(40.0, Store.fields("User_Data_Details/" + UID).get("User_Portfolio_Value"));
            // get(0) is the only transaction, because the store starts each test empty and nothing
            // else writes to Transactions here.
            assertEquals(57.0, Store.documents("Transactions/").get(0).getValue().get("Transaction_Value"));
            follow(payment, Withdrawal_Process_Page.class);
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void aWithdrawalThatIsNotRecordedGivesThePortfolioBack() {
        user("User_Portfolio_Value", 100.0);
        // Refusing the Transactions prefix makes the transaction write fail with
        // PERMISSION_DENIED, while User_Data_Details stays writable. The test checks that the
        // portfolio is back at 100.0 and that no process page opened.
        Store.deny("Transactions");
        Payment_method payment = withdrawFromTheDashboard("60");
        assertEquals("Error writing this document", ShadowToast.getTextOfLatestToast());
        assertEquals(100.0, Store.fields("User_Data_Details/" + UID).get("User_Portfolio_Value"));
        assertEquals(null, shadowOf(payment).getNextStartedActivity());
    }

    @Test
    public void withdrawalOfAMissingAccountIsRefused() {
        // No user() seed here, so the store holds no User_Data_Details document for UID when the
        // withdrawal is submitted.
        Payment_method payment = paymentMethod("Withdrawal", "$ 57.00", "null", 40.0);
        submitWithdrawal(payment);
        assertEquals("Something went wrong.", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(payment).getNextStartedActivity());
    }
}
