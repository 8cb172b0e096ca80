/*
 * Signs a user in, earns points through the daily_check and bonus endpoints, and opens the
 * drawer's report entry. It then checks that the balance button shows the server's own balance for
 * that user.
 */
package com.lorsalin.luckytime.fragment;

import android.support.design.widget.NavigationView;
import android.widget.Button;

import com.application.oneadpro.R;
import com.lorsalin.luckytime.SlideMenuActivity;
import com.lorsalin.luckytime.TestBackend;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/** The balance report shows the server's ledger total. */
@RunWith(RobolectricTestRunner.class)
public class BalanceReportFragmentTest {

    @Test
    public void reportShowsLedgerTotal() throws Exception {
        TestBackend backend = new TestBackend();
        try {
            JSONObject u = backend.signIn("report@x.com", "9000000007", "");
            backend.post("daily_check", "user_id", u.getString("user_id"), "unique_id", u.getString("unique_id"));
            backend.post("bonus", "user_id", u.getString("user_id"), "unique_id", u.getString("unique_id"));
            SlideMenuActivity a = Robolectric.buildActivity(SlideMenuActivity.class).setup().get();
            ((NavigationView) a.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_report, 0);
            // Idling lets the fragment transaction run, so the report fragment starts its request
            // and shows its progress dialog. The wait then holds until that dialog closes.
            TestBackend.idleFor(1);
            TestBackend.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
            Button b = a.getSupportFragmentManager().findFragmentByTag("Balance Report").getView().findViewById(R.id.btn_balacne);
            // The text is "Balance : - " plus the balance plus " ₹"; a balance of 10, for example,
            // shows as "Balance : - 10 ₹".
            assertEquals("Balance : - " + backend.server.balanceOf("report@x.com") + " \u20b9", b.getText().toString());
        } finally {
            backend.stop();
        }
    }
}
