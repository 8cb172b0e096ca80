/*
 * Walks the mobile recharge tab of the drawer's Recharge screen with a wallet of 10 points. Send
 * is pressed after each missing or bad input in turn: image, operator, mobile number, amount, and
 * finally an amount above the balance. Each must give its own toast. A valid request of 4 clears
 * the form and leaves 6 on the server. The same request sent with the backend stopped must end in
 * a retry toast with the progress dialog dismissed.
 */
package com.lorsalin.luckytime.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.util.Base64;
import android.view.View;

import com.application.oneadpro.R;
import com.lorsalin.luckytime.SlideMenuActivity;
import com.lorsalin.luckytime.TestBackend;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Mobile recharge from the drawer's Recharge screen against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MobiRechargeFragmentTest {

    @Test
    public void rechargeFromWallet() throws Exception {
        TestBackend backend = new TestBackend();
        try {
            JSONObject u = backend.signIn("j8@test.com", "9000000008", "");
            backend.post("daily_check", "user_id", u.getString("user_id"), "unique_id", u.getString("unique_id"));
            SlideMenuActivity a = Robolectric.buildActivity(SlideMenuActivity.class).setup().get();
            ((NavigationView) a.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_recharge, 0);
            TestBackend.idleFor(500);
            MobiRechargeFragment f = null;
            for (Object o : a.getSupportFragmentManager().findFragmentByTag("Recharge").getChildFragmentManager().getFragments())
                if (o instanceof MobiRechargeFragment) f = (MobiRechargeFragment) o;
            MobiRechargeFragment m = f;
            // The balance label is filled from the server after the view appears, so the test
            // waits for the 10 points from daily_check.
            TestBackend.waitUntil(() -> m.balanceText.getText().toString().equals("10"));
            View send = m.getView().findViewById(R.id.btnrechargeRequest);
            send.performClick();
            assertEquals("Please Upload Image", ShadowToast.getTextOfLatestToast());

            // Tapping the QR image starts a picker for a result. The test writes a 4x4 PNG into
            // the cache directory and returns its file URI as the picked item.
            m.qrImage.performClick();
            Intent chooser = shadowOf(a).getNextStartedActivityForResult().intent;
            File png = new File(a.getCacheDir(), "qr.png");
            ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
            shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
            // The fragment keeps the picked image as Base64 in barcode. Bytes 1 to 3 of a PNG file
            // spell PNG, so decoding shows that the file's bytes were read.
            byte[] sent = Base64.decode(m.barcode, Base64.DEFAULT);
            assertEquals("PNG", new String(sent, 1, 3));

            send.performClick();
            assertEquals("Please Select Operator", ShadowToast.getTextOfLatestToast());
            // Position 2 of the operator spinner must select Jio; idling lets the selection
            // callback run.
            m.operatorSpinner.setSelection(2);
            TestBackend.idleFor(100);
            assertEquals("Jio", m.paymentBy);
            // A nine-digit number is refused; the number must have exactly ten digits.
            m.mobileInput.setText("987654321");
            send.performClick();
            assertEquals("Please Enter 10 Digit Mobile Number", ShadowToast.getTextOfLatestToast());
            m.mobileInput.setText("9876543210");
            send.performClick();
            assertEquals("Please Enter Amount", ShadowToast.getTextOfLatestToast());
            m.amountInput.setText("11");
            send.performClick();
            assertEquals("Not Enough Money in Wallet", ShadowToast.getTextOfLatestToast());

            m.amountInput.setText("4");
            send.performClick();
            TestBackend.waitUntil(() -> "Recharge request of 4 for 9876543210 received".equals(ShadowToast.getTextOfLatestToast()));
            // A sent request clears the image and both inputs.
            assertTrue(m.barcode.isEmpty() && m.mobileInput.length() == 0 && m.amountInput.length() == 0);
            assertEquals(6, backend.server.balanceOf("j8@test.com"));

            m.qrImage.performClick();
            shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
            m.mobileInput.setText("9876543210");
            m.amountInput.setText("4");
            // The backend is stopped after the form is refilled, so this send fails on the
            // network.
            backend.stop();
            send.performClick();
            TestBackend.waitUntil(() -> "Try Again...".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(m.progressDialog.isShowing());
        } finally {
            backend.stop();
        }
    }
}
