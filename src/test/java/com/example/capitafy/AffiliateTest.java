/*
 * Drives the affiliate center along the real path a user takes, then checks the commission texts,
 * the affiliation rows, the share dialog, the withdrawal fee and limit, locale handling and
 * affiliation by scanned code. center() seeds the user record, opens the dashboard, switches to
 * the account tab, taps the affiliate button and follows the intent that the tap starts. Each test
 * starts from an empty store and adds only what it needs.
 */
package com.example.capitafy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Locale;

public class AffiliateTest extends AppTestBase {

    /**
     * The seeded total commissions are 12.5 and the monthly figure is 10.0; the withdrawal tests
     * measure their amounts against the 12.5. settle() after the tab click lets the fragment
     * appear, so affiliate_button exists before it is clicked.
     */
    private static affiliiate_center center() {
        user("User_Portfolio_Value", 100.0, "User_total_comissions", 12.5, "User_total_comission_per_month", 10.0, "User_affiiliate_code", "ABC123");
        Dashboard_Page dashboard = Robolectric.buildActivity(Dashboard_Page.class).setup().get();
        dashboard.findViewById(R.id.bottom_nav_account).performClick();
        settle();
        dashboard.findViewById(R.id.affiliate_button).performClick();
        return follow(dashboard, affiliiate_center.class);
    }

    @Test
    public void accountTabOpensTheAffiliateCenterWithCommissionsCodeAndAffiliations() {
        // Seeded before center(), so the first load includes it. The other user's UID is expected
        // to show shortened to its first five and last four characters: other-user-123456 becomes
        // other...3456.
        Store.put("Affiliate_Transactions/a1", fields("affiliate_Current_User_UID", UID, "affiliate_share_user_UID", "other-user-123456",
                "affiliate_amount", 5.0, "affiliate_Timestamp", minutesAgo(3)));
        affiliiate_center center = center();
        RecyclerView list = center.findViewById(R.id.affiliate_list);
        // The list fills asynchronously, so the test waits for its single row before reading any
        // text.
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("$12.50", text(center, R.id.total_commission_text));
        assertEquals("$10.00 per month", text(center, R.id.total_commission_text_permonth));
        assertEquals(Collections.singletonList("other...3456 | +$ 5.00"), rows(list));

        // The share dialog's link must end in the seeded code ABC123, and its image view must have
        // received a drawable.
        center.findViewById(R.id.add_commission_button).performClick();
        settle();
        Dialog qr = ShadowDialog.getLatestDialog();
        assertEquals("https://affiliate-share.example/affiliate?ref=ABC123", text(qr, R.id.share_link));
        assertNotNull(((ImageView) qr.findViewById(R.id.imgQRCode)).getDrawable());
    }

    @Test
    public void commissionWithdrawalTakesTheFeeAndRefusesMoreThanTheCommissions() {
        affiliiate_center center = center();
        center.findViewById(R.id.withdraw_button).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        EditText amount = sheet.findViewById(R.id.withdrawal_amount);

        // 13 is over the 12.5 total, so the sheet refuses it with a toast.
        amount.setText("13");
        sheet.findViewById(R.id.next_button).performClick();
        assertEquals("Insufficient funds for this withdrawal.", ShadowToast.getTextOfLatestToast());

        // For 10 the fee shown is 0.50, which is 5%, so 9.50 is passed to Payment_method as the
        // Amount extra.
        amount.setText("10");
        assertEquals("-$ 0.50", text(sheet, R.id.processing_fee_value));
        sheet.findViewById(R.id.next_button).performClick();
        Payment_method payment = follow(center, Payment_method.class);
        assertEquals("$ 9.50", payment.getIntent().getStringExtra("Amount"));
        submitWithdrawal(payment);
        // After submitting, only the commissions drop by the gross 10, from 12.5 to 2.5. The
        // portfolio stays at 100, and the recorded transaction carries the net 9.5.
        assertEquals(2.5, Store.fields("User_Data_Details/" + UID).get("User_total_comissions"));
        assertEquals(100.0, Store.fields("User_Data_Details/" + UID).get("User_Portfolio_Value"));
        assertEquals(9.5, Store.documents("Transactions/").get(0).getValue().get("Transaction_Value"));
    }

    @Test
    public void commissionsInACommaLocaleAreReadAtTheirValue() {
        // The default locale is process-wide, so the old one is restored in finally and later
        // tests are not affected.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            affiliiate_center center = center();
            // Under GERMANY the decimal separator is a comma. The refusal of 13 shows the amount
            // was still read as 12.5, because any larger reading would let 13 through.
            assertEquals("$12,50", text(center, R.id.total_commission_text));
            center.findViewById(R.id.withdraw_button).performClick();
            Dialog sheet = ShadowDialog.getLatestDialog();
            ((EditText) sheet.findViewById(R.id.withdrawal_amount)).setText("13");
            sheet.findViewById(R.id.next_button).performClick();
            assertEquals("Insufficient funds for this withdrawal.", ShadowToast.getTextOfLatestToast());
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void scanningAnotherUsersCodeAffiliatesThemOnce() {
        affiliiate_center center = center();
        // Scanning one's own UID is refused. A new UID adds exactly one Affiliate_Transactions
        // document that names it, and a second scan of the same UID adds nothing.
        scan(center, UID);
        assertEquals("You cannot affiliate your account.", ShadowToast.getTextOfLatestToast());

        scan(center, "friend-uid-98765");
        assertEquals("User has been successfully added.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Store.documents("Affiliate_Transactions/").size());
        assertEquals("friend-uid-98765", Store.documents("Affiliate_Transactions/").get(0).getValue().get("affiliate_share_user_UID"));

        scan(center, "friend-uid-98765");
        assertEquals("User has been already affiliated", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Store.documents("Affiliate_Transactions/").size());
    }

    /** Taps the scan control and answers as the capture screen does. */
    private static void scan(affiliiate_center center, String contents) {
        center.findViewById(R.id.user_code_card_view).performClick();
        // The click must start CaptureAct for a result. The test hands back RESULT_OK with the
        // contents under SCAN_RESULT, then settles so the store writes and the toast land before
        // the caller asserts.
        Intent capture = shadowOf(center).getNextStartedActivityForResult().intent;
        assertEquals(CaptureAct.class.getName(), capture.getComponent().getClassName());
        shadowOf(center).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", contents));
        settle();
    }
}
