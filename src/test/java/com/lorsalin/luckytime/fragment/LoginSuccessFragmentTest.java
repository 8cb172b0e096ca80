/*
 * Checks the home fragment of the main screen. It must show the user's own referral key, and its
 * balance label starts at 0 and reads 10 after a daily check once the activity resumes. Its tiles
 * start the daily check screen, a share chooser carrying the referral code, and the Spin & Win
 * fragment under the same toolbar.
 */
package com.lorsalin.luckytime.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.application.oneadpro.R;
import com.lorsalin.luckytime.DailycheckActivity;
import com.lorsalin.luckytime.SlideMenuActivity;
import com.lorsalin.luckytime.TestBackend;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Home shows the own code and the server balance on each resume; its tiles open their screens. */
@RunWith(RobolectricTestRunner.class)
public class LoginSuccessFragmentTest {

    @Test
    public void homeShowsCodeBalanceAndTiles() throws Exception {
        TestBackend backend = new TestBackend();
        try {
            JSONObject u = backend.signIn("home@x.com", "9000000004", "");
            String code = u.getString("refferal_key");
            ActivityController<SlideMenuActivity> c = Robolectric.buildActivity(SlideMenuActivity.class).setup();
            SlideMenuActivity a = c.get();
            ShadowActivity s = shadowOf(a);
            View v = a.getSupportFragmentManager().findFragmentByTag("Home").getView();
            TextView balance = v.findViewById(R.id.lblbalance);
            assertEquals(code, ((TextView) v.findViewById(R.id.lblreferral)).getText().toString());
            // The balance is fetched behind a progress dialog, so the label is read only after
            // that dialog closes.
            TestBackend.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertEquals(" \u20b9 0", balance.getText().toString());
            backend.post("daily_check", "user_id", u.getString("user_id"), "unique_id", u.getString("unique_id"));
            // Two pause and resume rounds may each start a balance request with its own dialog, so
            // the wait checks every shown dialog, not just the latest.
            c.pause().resume().pause().resume();
            TestBackend.waitUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
            assertEquals(" \u20b9 10", balance.getText().toString());
            v.findViewById(R.id.rl4).performClick();
            assertEquals(DailycheckActivity.class.getName(), s.getNextStartedActivity().getComponent().getClassName());
            v.findViewById(R.id.rl1).performClick();
            // rl1 wraps the share intent in a chooser, and the inner intent's text must contain
            // the referral code.
            Intent chooser = s.getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Referral Code " + code));
            v.findViewById(R.id.rl3).performClick();
            // Idling 1 ms lets the fragment transaction run before the toolbar and content frame
            // are read.
            TestBackend.idleFor(1);
            assertEquals("Spin & Win", SlideMenuActivity.toolbar.getTitle().toString());
            assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof HomeFragment);
        } finally {
            backend.stop();
        }
    }
}
