package com.lorsalin.luckytime;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.application.oneadpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J15: privacy page from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {

    @Test
    public void showsPrivacyPage() throws Exception {
        TestBackend backend = new TestBackend();
        try {
            backend.signIn("p@x.y", "9000001500", "");
            SlideMenuActivity menu = Robolectric.buildActivity(SlideMenuActivity.class).setup().get();
            ((NavigationView) menu.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_privacy, 0);
            Intent next = shadowOf(menu).getNextStartedActivity();
            assertEquals(PrivacyActivity.class.getName(), next.getComponent().getClassName());
            PrivacyActivity a = Robolectric.buildActivity(PrivacyActivity.class, next).setup().get();
            String url = shadowOf((WebView) a.findViewById(R.id.webview1)).getLastLoadedUrl();
            assertEquals("file:///android_asset/privacy.html", url);
            assertTrue(a.getAssets().open("privacy.html").read() > 0);
            assertFalse(a.isFinishing());
            ((ViewGroup) a.findViewById(R.id.webview1).getParent()).getChildAt(0).performClick();
            assertTrue(a.isFinishing());
        } finally {
            backend.stop();
        }
    }
}
