/*
 * Checks the lock screen end to end against the local server started by TestBackend. A
 * user-present broadcast opens LockScreenActivity only while the logged-in preference is true. The
 * opened screen shows today's date, turns each battery broadcast into percent, degrees and volts,
 * and marks the charging state. After the interstitial's click callback and a ten-second wait, a
 * horizontal drag finishes the activity. A freshly built lock screen then announces the watch
 * bonus and, after ten more seconds, credits the account. The server is stopped in finally so a
 * failing assertion does not leave it running.
 */
package com.lorsalin.luckytime;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.application.oneadpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.Prefs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The lock screen's date, battery state, swipe dismissal and ad-watch bonus. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenActivityTest {

    @Test
    public void lockScreen() throws Exception {
        TestBackend backend = new TestBackend();
        try {
            backend.signIn("lock@x.com", "9000000018", "");
            // The balance is read before any bonus, so the final check can test a rise of 5 rather
            // than an absolute value.
            int before = backend.server.balanceOf("lock@x.com");
            Context app = RuntimeEnvironment.getApplication();
            // With the flag false the receiver must not start anything, which the null check two
            // lines down proves.
            Prefs.putBoolean(app, Prefs.KEY_LOGGED_IN, false);
            app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
            // idleFor(0) drains the main looper so the receiver runs before the started-activity
            // queue is read.
            TestBackend.idleFor(0);
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            Prefs.putBoolean(app, Prefs.KEY_LOGGED_IN, true);
            app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
            TestBackend.idleFor(0);
            Intent unlocked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(LockScreenActivity.class.getName(), unlocked.getComponent().getClassName());
            // Building from the intent the receiver sent uses whatever extras and flags the unlock
            // path put on it.
            LockScreenActivity a = Robolectric.buildActivity(LockScreenActivity.class, unlocked).setup().get();
            // The expected text must use the exact same pattern, trailing space included.
            assertEquals(new SimpleDateFormat("dd / MM / yyyy ").format(new Date()),
                    ((TextView) a.findViewById(R.id.fragment_lockscreen_tvDate)).getText().toString());
            // {status, level, temperature, voltage} -> battery, temperature and voltage texts
            int[][] states = {{BatteryManager.BATTERY_STATUS_DISCHARGING, 80, 305, 4200},
                    {BatteryManager.BATTERY_STATUS_CHARGING, 45, 412, 3850}};
            String[][] texts = {{"80%", "30°C", "4.20V"}, {"45%", "41°C", "3.85V"}};
            for (int i = 0; i < states.length; i++) {
                app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                        .putExtra("level", states[i][1]).putExtra("scale", 100).putExtra("temperature", states[i][2])
                        .putExtra("voltage", states[i][3]).putExtra("status", states[i][0]));
                TestBackend.idleFor(0);
                // The charging-state view sits at alpha 0.7 while discharging and 1.0 while
                // charging; row i == 1 is the charging one.
                assertEquals(i == 1 ? 1f : 0.7f, a.findViewById(R.id.tv_state_2).getAlpha(), 0.001);
                assertEquals(texts[i][0], ((TextView) a.findViewById(R.id.fragment_lockscreen_tvBattery)).getText().toString());
                assertEquals(texts[i][1], ((TextView) a.findViewById(R.id.tvTemp)).getText().toString());
                assertEquals(texts[i][2], ((TextView) a.findViewById(R.id.tvVol)).getText().toString());
            }

            // The ad listener is called directly to simulate a click on the interstitial, and the
            // ten-second idle lets any timer it starts run out.
            a.interstitialAd.getAdListener().onAdClicked();
            TestBackend.idleFor(10000);
            // Touches go to the container's parent, the view that receives the swipe.
            ViewGroup root = (ViewGroup) a.findViewById(R.id.fragment_lockscreen_container).getParent();
            long t = 0;
            // MotionEvent.obtain takes (downTime, eventTime, action, x, y, meta), so each pair is
            // {action, x}: DOWN at x=10, three MOVEs to x=300, then UP, all at y=100. Event times
            // step by 20 ms, so the 290-pixel drag lasts 80 ms.
            for (int[] e : new int[][] {{0, 10}, {2, 40}, {2, 150}, {2, 300}, {1, 300}}) {
                root.dispatchTouchEvent(MotionEvent.obtain(0, t += 20, e[0], e[1], 100, 0));
            }
            // One second of looper time lets whatever the swipe schedules, such as an animation or
            // delayed finish, complete.
            TestBackend.idleFor(1000);
            assertTrue(a.isFinishing());

            // A second lock screen built without an intent shows the bonus toast during setup
            // itself.
            Robolectric.buildActivity(LockScreenActivity.class).setup();
            assertEquals("Watch 10 Second and WIN 0.5 ₹", ShadowToast.getTextOfLatestToast());
            // Ten seconds match the "Watch 10 Second" promise; the bonus reply arrives on Volley's
            // threads, so waitUntil polls for its toast.
            TestBackend.idleFor(10000);
            TestBackend.waitUntil(() -> "You Win Bonus..!".equals(ShadowToast.getTextOfLatestToast()));
            // The 0.5 ₹ bonus shows up as 5 in the server's balance.
            assertEquals(before + 5, backend.server.balanceOf("lock@x.com"));
        } finally {
            backend.stop();
        }
    }
}
