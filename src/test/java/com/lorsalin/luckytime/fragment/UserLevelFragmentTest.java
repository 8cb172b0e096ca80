/*
 * Builds a referral tree on the server and checks that the drawer's User Level list counts it per
 * level. l1 and l2 join with l0's code and l3 with l1's, so l0 sees two users on level 1 and one
 * on level 2. A user with no referrals gets an empty list and the no-level label.
 */
package com.lorsalin.luckytime.fragment;

import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.ListView;

import com.application.oneadpro.R;
import com.lorsalin.luckytime.SlideMenuActivity;
import com.lorsalin.luckytime.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/** Referral levels from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class UserLevelFragmentTest {

    @Test
    public void showsLevels() throws Exception {
        TestBackend backend = new TestBackend();
        try {
            String code = backend.signIn("l0@x.y", "9000001400", "").getString("refferal_key");
            String sub = join(backend, "l1", code);
            join(backend, "l2", code);
            // l3 uses l1's key, which puts it one level deeper for l0.
            join(backend, "l3", sub);
            ListView list = open().findViewById(R.id.listviewuserlevel);
            assertEquals(2, list.getAdapter().getCount());
            assertEquals("Level 1: 2 users", list.getAdapter().getItem(0));
            assertEquals("Level 2: 1 users", list.getAdapter().getItem(1));
            backend.signIn("l4@x.y", "9000001404", "");
            SlideMenuActivity a = open();
            // l4 refers nobody, so its list has no rows.
            assertEquals(0, ((ListView) a.findViewById(R.id.listviewuserlevel)).getAdapter().getCount());
            assertEquals(View.VISIBLE, a.findViewById(R.id.lblnolevel).getVisibility());
        } finally {
            backend.stop();
        }
    }

    /**
     * Registers a user through the login endpoint with the given referral code and returns the new
     * user's own key, so that key can seed a further level. The mobile is "90000014" plus the
     * name, for example "90000014l1" for l1.
     */
    private static String join(TestBackend backend, String name, String code) throws Exception {
        return backend.post("login", "email", name + "@x.y", "mobile", "90000014" + name, "username", name,
                "referral", code, "imei", "1", "token", "t").getJSONObject("user_data").getString("refferal_key");
    }

    private static SlideMenuActivity open() throws Exception {
        SlideMenuActivity a = Robolectric.buildActivity(SlideMenuActivity.class).setup().get();
        ((NavigationView) a.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_userlevel, 0);
        TestBackend.waitUntil(() -> a.findViewById(R.id.listviewuserlevel) != null
                && ((ListView) a.findViewById(R.id.listviewuserlevel)).getAdapter() != null);
        // The toolbar is a static field on SlideMenuActivity, and its title is checked after each
        // open.
        assertEquals("User Level", SlideMenuActivity.toolbar.getTitle().toString());
        return a;
    }
}
