/*
 * Opens PrivacyActivity through the signed-in menu's drawer item, the same intent a user would
 * trigger. It checks that the web view loads the bundled privacy.html asset and that the asset has
 * content. Finally, tapping the first child of the web view's parent must finish the activity.
 */
package com.lorsalin.luckytime;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.application.oneadpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Privacy page from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {

    @Test
    public void showsPrivacyPage() throws Exception {
        TestBackend backend = new TestBackend();
        try {
            backend.signIn("p@x.y", "9000001500", "");
            // fromDrawer builds a signed-in menu and returns the intent the item starts, which
            // then builds the activity under test.
            Intent next = backend.fromDrawer(R.id.nav_privacy);
            assertEquals(PrivacyActivity.class.getName(), next.getComponent().getClassName());
            PrivacyActivity a = Robolectric.buildActivity(PrivacyActivity.class, next).setup().get();
            String url = shadowOf((WebView) a.findViewById(R.id.webview1)).getLastLoadedUrl();
            assertEquals("file:///android_asset/privacy.html", url);
            // read() returns the first byte, or -1 at end of stream, so a positive value shows the
            // asset opens and is not empty.
            assertTrue(a.getAssets().open("privacy.html").read() > 0);
            // Checked before the click so that the finishing below can only come from tapping the
            // first child of the web view's parent.
            assertFalse(a.isFinishing());
            ((ViewGroup) a.findViewById(R.id.webview1).getParent()).getChildAt(0).performClick();
            assertTrue(a.isFinishing());
        } finally {
            backend.stop();
        }
    }
}
