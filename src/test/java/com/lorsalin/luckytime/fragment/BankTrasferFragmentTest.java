/*
 * Walks the bank transfer tab of the drawer's Recharge screen with a wallet of 10 points from one
 * daily check. Pressing send with each field empty in turn must flag only that field. An amount
 * above the balance must raise a dialog, and a malformed amount must be rejected. A valid amount
 * of 4 must send the request and leave 6 on the server. The fragment is found among the Recharge
 * fragment's child fragments, and its fields are read directly.
 */
package com.lorsalin.luckytime.fragment;

import android.app.Dialog;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.widget.TextView;

import com.application.oneadpro.R;
import com.lorsalin.luckytime.SlideMenuActivity;
import com.lorsalin.luckytime.TestBackend;
import com.rengwuxian.materialedittext.MaterialEditText;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** Bank transfer from the drawer's Recharge screen against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BankTrasferFragmentTest {

    @Test
    public void transferFromWallet() throws Exception {
        TestBackend backend = new TestBackend();
        try {
            JSONObject u = backend.signIn("j9@test.com", "9000000009", "");
            backend.post("daily_check", "user_id", u.getString("user_id"), "unique_id", u.getString("unique_id"));
            SlideMenuActivity a = Robolectric.buildActivity(SlideMenuActivity.class).setup().get();
            ((NavigationView) a.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_recharge, 0);
            TestBackend.idleFor(500);
            ((TabLayout) a.findViewById(R.id.tabsrecharge)).getTabAt(1).select();
            TestBackend.idleFor(500);
            BankTrasferFragment f = null;
            for (Object o : a.getSupportFragmentManager().findFragmentByTag("Recharge").getChildFragmentManager().getFragments())
                if (o instanceof BankTrasferFragment) f = (BankTrasferFragment) o;
            BankTrasferFragment b = f;
            // The balance is loaded from the server after the view appears, so the checks wait for
            // the 10 points from daily_check.
            TestBackend.waitUntil(() -> b.balance == 10);
            MaterialEditText[] fields = {b.nameField, b.accountField, b.ifscField, b.amountField};
            String[] errors = {"Please Enter Your Name", "Please Enter Your Ac Number", "Please Enter Your IFSC Code", "Please Enter Your Amount"};
            String[] values = {"Ravi Kumar", "123456789", "SBIN0001234", "11"};
            // Each pass presses send with fields 0 to i-1 filled, so only field i may carry an
            // error; on pass 2, for example, only the IFSC field shows "Please Enter Your IFSC
            // Code". The error is then cleared and the field filled for the next pass.
            for (int i = 0; i < 4; i++) {
                b.getView().findViewById(R.id.btnsend).performClick();
                for (int k = 0; k < 4; k++)
                    assertEquals(k == i ? errors[i] : null, fields[k].getError() == null ? null : fields[k].getError().toString());
                fields[i].setError(null);
                fields[i].setText(values[i]);
            }
            // With amount 11 against a balance of 10, the request is refused in a dialog that
            // quotes the balance as 10.0.
            b.getView().findViewById(R.id.btnsend).performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            assertEquals("Your Request has been not send because your current balance is 10.0",
                    ((TextView) d.findViewById(android.R.id.message)).getText().toString());
            d.dismiss();

            // An amount containing a comma is rejected with its own error on the amount field.
            b.amountField.setText("4,5");
            b.getView().findViewById(R.id.btnsend).performClick();
            assertEquals("Please Enter Valid Amount", b.amountField.getError().toString());

            b.amountField.setText("4");
            b.getView().findViewById(R.id.btnsend).performClick();
            TestBackend.waitUntil(() -> "Transfer request of 4 to Ravi Kumar sent successfully".equals(ShadowToast.getTextOfLatestToast()));
            // After the accepted transfer of 4, the server balance drops from 10 to 6.
            assertEquals(6, backend.server.balanceOf("j9@test.com"));
        } finally {
            backend.stop();
        }
    }
}
