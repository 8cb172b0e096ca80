package com.lorsalin.luckytime;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (not a test: surefire runs it only when named with -Dtest=AppRun):
 * starts the backend stand-in, launches the app from its launcher screen in Robolectric with the
 * remote settings pointed at the server, and prints the screen shown after the splash.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {

    @Test
    public void run() throws Exception {
        TestBackend backend = new TestBackend();
        System.out.println("Backend stand-in at " + backend.server.baseUrl());
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("Launched " + splash.getClass().getSimpleName());
        // Lets 3000 ms pass before looking for the splash's next screen; anything the splash
        // starts later is reported as no screen.
        TestBackend.idleFor(3000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        if (next == null) {
            System.out.println("No screen followed the splash");
        } else {
            // Launched with the same intent the splash built, so its extras reach the next screen.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity screen = Robolectric.buildActivity(type, next).setup().get();
            System.out.println("Screen after the splash: " + type.getSimpleName());
            print(screen.getWindow().getDecorView(), "  ");
        }
        backend.stop();
    }

    /**
     * Prints visible TextViews depth-first, with hints. A hidden view hides its whole subtree.
     * Every level uses the same indent.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            System.out.println(indent + view.getClass().getSimpleName() + ": \"" + text.getText() + "\""
                    + (text.getHint() != null ? " (hint \"" + text.getHint() + "\")" : ""));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
