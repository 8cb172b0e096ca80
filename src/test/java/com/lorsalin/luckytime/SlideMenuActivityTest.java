/*
 * Walks SlideMenuActivity's navigation drawer after a server sign-in. The header must show the
 * stored name, email and referral code and then load a picture. Each fragment item is selected in
 * turn; it must set the toolbar title and add a fragment tagged with that title. The remaining
 * items start the voice screen, the privacy page, a share chooser and a market link, and logout
 * clears the logged-in flag and starts MainActivity. Back from another fragment returns to Home,
 * and back on Home finishes the activity.
 */
package com.lorsalin.luckytime;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.application.oneadpro.R;
import com.lorsalin.luckytime.fragment.LoginSuccessFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import unnamed.Prefs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The main menu's drawer header, items, back, share, rate and logout. */
@RunWith(RobolectricTestRunner.class)
public class SlideMenuActivityTest {

    /**
     * A fragment switch posts work and shows a progress dialog, so the looper is moved on by a
     * millisecond and the latest dialog waited on until closed before the static toolbar's title
     * is read.
     */
    private static String title() throws Exception {
        TestBackend.idleFor(1);
        TestBackend.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        return SlideMenuActivity.toolbar.getTitle().toString();
    }

    @Test
    public void drawerRunsEachItem() throws Exception {
        TestBackend backend = new TestBackend();
        try {
            // The referral key is what the header's lblbalance label shows, whatever its id
            // suggests, and what the share text includes.
            String code = backend.signIn("menu@x.com", "9000000003", "").getString("refferal_key");
            SlideMenuActivity a = Robolectric.buildActivity(SlideMenuActivity.class).setup().get();
            ShadowActivity s = shadowOf(a);
            // performIdentifierAction fires the same selection listener a tap on the item would.
            Menu m = ((NavigationView) a.findViewById(R.id.nav_view)).getMenu();
            View h = ((NavigationView) a.findViewById(R.id.nav_view)).getHeaderView(0);
            assertEquals("Test User", ((TextView) h.findViewById(R.id.lblusername)).getText().toString());
            assertEquals("menu@x.com", ((TextView) h.findViewById(R.id.lblemailid)).getText().toString());
            assertEquals(code, ((TextView) h.findViewById(R.id.lblbalance)).getText().toString());
            // The profile picture loads asynchronously, so the test polls until a drawable is set.
            TestBackend.waitUntil(() -> ((ImageView) h.findViewById(R.id.userpic)).getDrawable() != null);
            // ids and titles are parallel arrays; each title is both the expected toolbar text and
            // the fragment tag.
            int[] ids = {R.id.nav_report, R.id.nav_recharge, R.id.nav_notification, R.id.nav_userlevel, R.id.nav_chat, R.id.nav_home};
            String[] titles = {"Balance Report", "Recharge", "Notification", "User Level", "Chat", "Home"};
            for (int i = 0; i < ids.length; i++) {
                m.performIdentifierAction(ids[i], 0);
                assertEquals(titles[i], title());
                assertNotNull(a.getSupportFragmentManager().findFragmentByTag(titles[i]));
            }
            m.performIdentifierAction(R.id.nav_voicenotification, 0);
            // Items that start activities leave the fragment alone; each getNextStartedActivity
            // call consumes its intent, so the next check sees only its own.
            assertEquals(VoiceNotificationActivity.class.getName(), s.getNextStartedActivity().getComponent().getClassName());
            m.performIdentifierAction(R.id.nav_privacy, 0);
            assertEquals(PrivacyActivity.class.getName(), s.getNextStartedActivity().getComponent().getClassName());
            m.performIdentifierAction(R.id.nav_shareapp, 0);
            // The share item starts a chooser, and the real send intent is its EXTRA_INTENT.
            Intent share = s.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Referral Code " + code));
            m.performIdentifierAction(R.id.nav_rate, 0);
            assertEquals("market://details?id=" + a.getPackageName(), s.getNextStartedActivity().getDataString());
            // Chat is selected again so Home is not current when back is pressed; title() waits
            // for the switch to settle.
            m.performIdentifierAction(R.id.nav_chat, 0);
            title();
            a.onBackPressed();
            assertEquals("Home", title());
            assertTrue(a.getSupportFragmentManager().findFragmentByTag("Home") instanceof LoginSuccessFragment);
            assertFalse(a.isFinishing());
            // On Home, back finishes the activity instead of switching fragments.
            a.onBackPressed();
            assertTrue(a.isFinishing());
            // Logout still runs on the finishing instance; the flag is read with default true, so
            // a missing key fails the check too.
            m.performIdentifierAction(R.id.nav_logout, 0);
            assertFalse(Prefs.getBoolean(a, Prefs.KEY_LOGGED_IN, true));
            assertEquals(MainActivity.class.getName(), s.getNextStartedActivity().getComponent().getClassName());
        } finally {
            backend.stop();
        }
    }
}
