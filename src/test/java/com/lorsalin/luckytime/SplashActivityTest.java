/*
 * Runs SplashActivity through five launches that share one TestBackend server and the same
 * preferences. The first shows the delay before MainActivity starts and that the API URL comes
 * from the remote "abc" value. After a sign-in, the splash waits for that value before opening the
 * menu and refreshing the ad settings. An inactive account gets an alert that closes the splash,
 * and a stopped server gives a connection toast. With no active network the launch fails at once.
 * Each launch is a new instance, checked through its own shadow.
 */
package com.lorsalin.luckytime;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ApiConfig;
import unnamed.Prefs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Launch from SplashActivity. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void launch() throws Exception {
        TestBackend b = new TestBackend();
        try {
            Context c = RuntimeEnvironment.getApplication();
            Activity s = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // Nothing has started at 2900 ms, but one more 100 ms step opens MainActivity, so the
            // splash delay is over 2900 and at most 3000 ms.
            TestBackend.idleFor(2900);
            assertNull(shadowOf(s).getNextStartedActivity());
            TestBackend.idleFor(100);
            // Checked after the start, this shows the remote value had been read by then.
            assertEquals(b.server.baseUrl(), ApiConfig.baseUrl);
            assertEquals(MainActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());

            JSONObject u = b.signIn("a@b.c", "9876543210", "");
            // Pairs of preference key and ads-reply field: even indexes are keys and odd ones
            // field names, seven pairs in 14 entries.
            String[] keys = {Prefs.KEY_BANNER_AD_UNIT, "banner", Prefs.KEY_BANNER2_AD_UNIT, "banner2",
                    Prefs.KEY_BANNER3_AD_UNIT, "banner3", Prefs.KEY_INTERSTITIAL_AD_UNIT, "interstrial",
                    Prefs.KEY_REWARDED_AD, "reward_video", Prefs.KEY_STARTAPP_ID, "startapp_video",
                    Prefs.KEY_AD_STATUS, "ad_status"};
            // Every ad preference is emptied first, so the later assertions pass only if the
            // splash stored them again.
            for (int i = 0; i < 14; i += 2) Prefs.putString(c, keys[i], "");
            DatabaseReference abc = FirebaseDatabase.getInstance().getReference().child("abc");
            // An empty remote URL holds the splash back; three seconds pass, the real URL is set,
            // and only then does the launch reach the menu.
            abc.setValue("");
            Activity s2 = Robolectric.buildActivity(SplashActivity.class).setup().get();
            TestBackend.idleFor(3000);
            abc.setValue(b.server.baseUrl());
            TestBackend.idleFor(3000);
            TestBackend.waitUntil(() -> shadowOf(s2).peekNextStartedActivity() != null);
            assertEquals(SlideMenuActivity.class.getName(), shadowOf(s2).getNextStartedActivity().getComponent().getClassName());
            // The ads reply is fetched again directly so each stored value can be compared with
            // it.
            JSONObject ads = b.post("ads", "user_id", u.getString("user_id"), "unique_id", u.getString("unique_id")).getJSONObject("ads");
            for (int i = 0; i < 14; i += 2) assertEquals(ads.getString(keys[i + 1]), Prefs.getString(c, keys[i], ""));

            // With the signed-in account inactive, the next launch shows the admin alert and
            // starts nothing.
            b.server.setActive("a@b.c", false);
            Activity s3 = Robolectric.buildActivity(SplashActivity.class).setup().get();
            TestBackend.idleFor(3000);
            TestBackend.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
            Dialog d = ShadowDialog.getLatestDialog();
            assertTrue(d.isShowing());
            assertEquals("Your Account ACTIVE after check admin,try after some time",
                    ((TextView) d.findViewById(android.R.id.message)).getText().toString());
            assertNull(shadowOf(s3).getNextStartedActivity());
            // button1 is the dialog's positive button, and clicking it finishes the splash.
            d.findViewById(android.R.id.button1).performClick();
            TestBackend.idleFor(0);
            assertTrue(s3.isFinishing());

            // With the server stopped the request fails; the splash shows a connection toast and
            // goes nowhere, and ShadowToast.reset clears it so the next check sees only a new
            // toast.
            b.stop();
            Activity s5 = Robolectric.buildActivity(SplashActivity.class).setup().get();
            TestBackend.idleFor(3000);
            TestBackend.waitUntil(() -> "Check Your Internet Connection".equals(ShadowToast.getTextOfLatestToast()));
            assertNull(shadowOf(s5).getNextStartedActivity());
            ShadowToast.reset();

            // With no active network the toast appears during setup itself, and five seconds later
            // still nothing has started.
            shadowOf((ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
            Activity s4 = Robolectric.buildActivity(SplashActivity.class).setup().get();
            assertEquals("Check Your Internet Connection", ShadowToast.getTextOfLatestToast());
            TestBackend.idleFor(5000);
            assertNull(shadowOf(s4).getNextStartedActivity());
        } finally {
            b.stop();
        }
    }
}
