/*
 * Checks through Robolectric and the TestBackend server that opening the daily check screen twice
 * credits the bonus only once, both in the shown text and in the server's stored balance.
 */
package com.lorsalin.luckytime;

import android.widget.TextView;

import com.application.oneadpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** The daily bonus is credited once a day. */
@RunWith(RobolectricTestRunner.class)
public class DailycheckActivityTest {

    private static String visit() throws Exception {
        // Each call builds a new activity, so the second visit sends a fresh request instead of
        // reusing the first screen.
        TextView msg = Robolectric.buildActivity(DailycheckActivity.class).setup().get().findViewById(R.id.lblmsg);
        // lblmsg stays empty until the server's reply is shown, so waiting for any text waits for
        // that reply.
        TestBackend.waitUntil(() -> msg.length() > 0);
        return msg.getText().toString();
    }

    @Test
    public void bonusOncePerDay() throws Exception {
        TestBackend backend = new TestBackend();
        try {
            backend.signIn("daily@x.com", "9000000006", "");
            assertEquals("You have earned today reward.", visit());
            assertEquals("Daily Bonus Add Successfully.", ShadowToast.getTextOfLatestToast());
            assertEquals("You already get daily Bonus.", visit());
            // The server's stored balance is checked, not only the message, so a second credit
            // would show up here even if the text were right.
            assertEquals(10, backend.server.balanceOf("daily@x.com"));
        } finally {
            backend.stop();
        }
    }
}
