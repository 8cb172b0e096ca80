/*
 * Opens Spin & Win from the home tile and checks the wheel end to end. The wheel must draw eight
 * slices, a spin must start once and ignore a second press, and when it stops, the slice it rests
 * on must match the points the server added and the toast and label text. The slice is found by
 * reading the view's rotation after the animation ends and mapping it back to an index.
 */
package com.lorsalin.luckytime.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.TextView;

import com.application.oneadpro.R;
import com.lanlador.mylibrary.wheelview.WheelView;
import com.lorsalin.luckytime.SlideMenuActivity;
import com.lorsalin.luckytime.TestBackend;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Spin & Win from the home tile. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Test
    public void spinsToServerSlice() throws Exception {
        TestBackend backend = new TestBackend();
        try {
            backend.signIn("w@x.y", "9000000005", "");
            SlideMenuActivity a = Robolectric.buildActivity(SlideMenuActivity.class).setup().get();
            TestBackend.idleFor(100);
            a.findViewById(R.id.rl3).performClick();
            TestBackend.idleFor(1000);
            WheelView wheel = a.findViewById(R.id.wv_main_wheel);
            Canvas canvas = new Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888));
            wheel.draw(canvas);
            Set<Float> slices = new HashSet<>();
            // Each slice is one drawn arc, so the count of distinct start angles gives the slice
            // count.
            for (int i = 0; i < shadowOf(canvas).getArcPaintHistoryCount(); i++) {
                slices.add(shadowOf(canvas).getDrawnArc(i).startAngle);
            }
            assertEquals(8, slices.size());
            int before = backend.server.balanceOf("w@x.y");
            int toasts = ShadowToast.shownToastCount();
            // With the choreographer paused, frames advance only through the idleFor calls, so the
            // spin follows the test clock.
            ShadowChoreographer.setPaused(true);
            a.findViewById(R.id.btnspin).performClick();
            TestBackend.waitUntil(() -> {
                TestBackend.idleFor(20);
                return wheel.spinning;
            });
            Object spin = wheel.spinAnimator;
            TestBackend.idleFor(1000);
            // A press while spinning must neither send a new request nor replace the running
            // animator.
            a.findViewById(R.id.btnspin).performClick();
            TestBackend.idleFor(1000);
            assertTrue(wheel.spinning);
            assertFalse(((HomeFragment) a.getSupportFragmentManager().findFragmentById(R.id.content_frame)).requestPending);
            assertSame(spin, wheel.spinAnimator);
            TestBackend.idleFor(3000);
            assertFalse(wheel.spinning);
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
            float r = wheel.getRotation();
            // With 45-degree slices, slice s has its centre at 45s+22.5, and the wheel rests with
            // that centre at 270 after adding r. The +1 absorbs up to a degree of drift before the
            // integer division. For example, r=22.5 gives (225+1)/45 = 5, and r=22.6 still gives
            // 5, where 224.9/45 alone would give 4.
            int slice = (int) (((247.5f - r) % 360 + 360) % 360 + 1) / 45;
            assertEquals(0, ((45 * slice + 22.5f + r - 270) % 360 + 360) % 360, 0.5f);
            // Each slice index maps to a points value here; slice 5, for example, is worth 20.
            int points = new int[]{0, 1, 2, 5, 10, 20, 50, 100}[slice];
            assertEquals(before + points, backend.server.balanceOf("w@x.y"));
            String won = "You won " + points + " points";
            assertEquals(won, ShadowToast.getTextOfLatestToast());
            assertEquals(won, ((TextView) a.findViewById(R.id.lblspinresult)).getText().toString());
        } finally {
            backend.stop();
        }
    }
}
