/*
 * Opens the drawer's notification list against two backends. One is built from an empty settings
 * file and must leave the list hidden with the no-data label shown. The other uses default
 * settings and must list two rows with message and time. Each open follows a signIn on the backend
 * it checks.
 */
package com.lorsalin.luckytime.fragment;

import android.app.Activity;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.application.oneadpro.R;
import com.lorsalin.luckytime.SlideMenuActivity;
import com.lorsalin.luckytime.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;

/** The drawer's notification list, filled from the server or showing its empty view. */
@RunWith(RobolectricTestRunner.class)
public class NotificationFragmentTest {

    @Test
    public void listsServerNotificationsOrEmptyView() throws Exception {
        TestBackend backend = new TestBackend();
        // The property is set only while none is built and is cleared right after, so backend,
        // built before it, and anything built later do not read the empty settings.
        System.setProperty("backend.settings", File.createTempFile("none", ".properties").getPath());
        TestBackend none = new TestBackend();
        System.clearProperty("backend.settings");
        try {
            none.signIn("n@x.com", "9876543210", "");
            Activity a = open();
            assertEquals(View.GONE, a.findViewById(R.id.listviewnotification).getVisibility());
            assertEquals(View.VISIBLE, a.findViewById(R.id.lblnodata).getVisibility());
            backend.signIn("n@x.com", "9876543210", "");
            a = open();
            ListView list = a.findViewById(R.id.listviewnotification);
            assertEquals(2, list.getCount());
            // getView builds row 1, the second notification, so its message and time can be read.
            View row = list.getAdapter().getView(1, null, list);
            assertEquals("Invite friends with your referral code.", ((TextView) row.findViewById(R.id.lblnotificationmsg)).getText().toString());
            assertEquals("2024-01-02 12:30:00", ((TextView) row.findViewById(R.id.lblnotificationdatetime)).getText().toString());
            assertEquals(View.GONE, a.findViewById(R.id.lblnodata).getVisibility());
        } finally {
            none.stop();
            backend.stop();
        }
    }

    private static Activity open() throws Exception {
        SlideMenuActivity a = Robolectric.buildActivity(SlideMenuActivity.class).setup().get();
        ((NavigationView) a.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_notification, 0);
        // The fragment's view and its adapter appear only after the transaction and the server
        // reply, so both are polled for.
        TestBackend.waitUntil(() -> a.findViewById(R.id.listviewnotification) != null
                && ((ListView) a.findViewById(R.id.listviewnotification)).getAdapter() != null);
        return a;
    }
}
