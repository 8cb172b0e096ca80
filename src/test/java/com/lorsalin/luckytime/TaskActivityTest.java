/*
 * Exercises TaskActivity's timer and reward against TestBackend across five instances. The
 * activity toasts the wait time, 60 seconds before the task-duration preference is set. It closes
 * early through its back control, and rejects the task when the interstitial's leave-application
 * callback fires. After the full duration it reports completion to the server, which adds 10 to
 * the balance. A recreated instance must still earn one more 10, and with the server stopped the
 * activity stays open with a retry toast.
 */
package com.lorsalin.luckytime;

import android.content.Intent;

import com.application.oneadpro.R;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import unnamed.Prefs;

import static org.junit.Assert.*;

/** The timed task is reported after its duration, and rejected when left early. */
@RunWith(RobolectricTestRunner.class)
public class TaskActivityTest {

    @Test
    public void timedTask() throws Exception {
        // Every media source gets an empty MediaInfo so MediaPlayer data sources are accepted
        // under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        TestBackend backend = new TestBackend();
        try {
            backend.signIn("task@x.com", "9000000017", "");
            int before = backend.server.balanceOf("task@x.com");
            Intent opened = backend.fromDrawer(R.id.nav_task);
            assertEquals(TaskActivity.class.getName(), opened.getComponent().getClassName());
            TaskActivity back = Robolectric.buildActivity(TaskActivity.class, opened).setup().get();
            assertEquals("Wait for (60) Seconds", ShadowToast.getTextOfLatestToast());
            // rlback closes the activity before any timer elapses.
            back.findViewById(R.id.rlback).performClick();
            assertTrue(back.isFinishing());

            TaskActivity ad = Robolectric.buildActivity(TaskActivity.class).setup().get();
            // The interstitial field is read by reflection and its listener called directly; after
            // the rejection the activity is still open even 60 seconds later.
            ReflectionHelpers.<InterstitialAd>getField(ad, "interstitialAd").getAdListener().onAdLeftApplication();
            assertEquals("Your Task Rejected", ShadowToast.getTextOfLatestToast());
            TestBackend.idleFor(60000);
            assertFalse(ad.isFinishing());

            // 5000 ms shows as "(5)" seconds; at 4 seconds the activity is still open, and at 5
            // the completion is reported and the activity finishes once the reply arrives.
            Prefs.putInt(RuntimeEnvironment.getApplication(), Prefs.KEY_TASK_DURATION, 5000);
            TaskActivity done = Robolectric.buildActivity(TaskActivity.class).setup().get();
            assertEquals("Wait for (5) Seconds", ShadowToast.getTextOfLatestToast());
            TestBackend.idleFor(4000);
            assertFalse(done.isFinishing());
            TestBackend.idleFor(1000);
            TestBackend.waitUntil(done::isFinishing);
            assertEquals("Your Task Complete", ShadowToast.getTextOfLatestToast());
            // One completed task adds exactly 10 to the balance.
            assertEquals(before + 10, backend.server.balanceOf("task@x.com"));

            ActivityController<TaskActivity> turned = Robolectric.buildActivity(TaskActivity.class).setup();
            // Recreating mid-task must still end in completion, raising the balance by another 10
            // to before + 20; the sleep gives the server time to record it after the finish.
            turned.recreate();
            TestBackend.idleFor(5000);
            TestBackend.waitUntil(turned.get()::isFinishing);
            Thread.sleep(500);
            assertEquals(before + 20, backend.server.balanceOf("task@x.com"));

            // With the server stopped the completion request fails, so the activity stays open and
            // shows "Try Again...".
            backend.stop();
            TaskActivity lost = Robolectric.buildActivity(TaskActivity.class).setup().get();
            TestBackend.idleFor(5000);
            TestBackend.waitUntil(() -> "Try Again...".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(lost.isFinishing());
        } finally {
            backend.stop();
        }
    }
}
