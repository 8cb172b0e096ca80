/*
 * Drives the install task through six rounds against TestBackend, then checks that the
 * PACKAGE_ADDED receiver is declared and sets InstallActivity.appInstalled. Each round clicks
 * accept, fires the interstitial's left-application callback, makes a launcher app visible in some
 * rounds, then pauses and resumes the screen, and the outcome is expected after the resume. Rounds
 * 2 and 5 add an app and count as installs, which takes the count from 3 to 5 of 5.
 */
package com.lorsalin.luckytime;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import com.application.oneadpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The app-install task and the PACKAGE_ADDED receiver. */
@RunWith(RobolectricTestRunner.class)
public class InstallActivityTest {

    @Test
    public void installTask() throws Exception {
        // Robolectric's MediaPlayer shadow needs media info for each data source. This provider
        // gives every source an empty one, so any player the screen sets up does not fail.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        TestBackend backend = new TestBackend();
        try {
            backend.signIn("inst@x.com", "9000000016", "");
            String[] ids = backend.server.idsOf("inst@x.com");
            // Three install posts made straight to the server set the starting count to 3 of 5,
            // which the wait below checks.
            for (int i = 0; i < 3; i++) backend.post("install", "user_id", ids[0], "unique_id", ids[1], "dump", "1");
            // Taken after the seed posts, so the final balance check measures only the rounds in
            // this test.
            int before = backend.server.balanceOf("inst@x.com");
            // The intent from the drawer's install item must name InstallActivity, and the screen
            // is built from that intent so it starts as a real launch would.
            Intent opened = backend.fromDrawer(R.id.nav_install);
            assertEquals(InstallActivity.class.getName(), opened.getComponent().getClassName());
            ActivityController<InstallActivity> c = Robolectric.buildActivity(InstallActivity.class, opened).setup();
            InstallActivity a = c.get();
            TextView count = a.findViewById(R.id.lblinstall);
            TestBackend.waitUntil(() -> count.getText().toString().equals("Install : 3 / 5"));

            // reject, reject (reported), install, reject, reject (reported), install
            for (int round = 0; round < 6; round++) {
                a.findViewById(R.id.btnaccept).performClick();
                TestBackend.idleFor(0);
                // The ad listener is called directly, as if the user left the app from the
                // interstitial.
                a.interstitialAd.getAdListener().onAdLeftApplication();
                TestBackend.idleFor(1000);
                if (round == 2 || round == 5) {
                    ResolveInfo ri = new ResolveInfo();
                    ri.activityInfo = new ActivityInfo();
                    // A different package in each install round, so the second install is not the
                    // same app as the first.
                    ri.activityInfo.packageName = "com.example.game" + round;
                    ri.activityInfo.name = "com.example.game.Main";
                    shadowOf(a.getPackageManager()).addResolveInfoForIntent(
                            new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), ri);
                }
                // Reset before pause and resume, so showedToast sees only this round's toasts.
                ShadowToast.reset();
                c.pause().resume();
                // Rounds 0 and 3 also add no app, but only rounds 1 and 4, the second rejection of
                // each pair, must show the rejection toast.
                assertEquals(round == 1 || round == 4, ShadowToast.showedToast("Your Task Rejected"));
                if (round == 1 || round == 4) {
                    TestBackend.waitUntil(() -> "Your task was rejected".equals(ShadowToast.getTextOfLatestToast()));
                    // The server's rejected counter, read with dump "0", must be 1 after round 1
                    // and 2 after round 4, so each reported rejection is recorded once.
                    assertEquals(round == 1 ? "1" : "2", backend.post("install", "user_id", ids[0], "unique_id", ids[1],
                            "dump", "0").getJSONObject("data").getString("rejected"));
                }
                if (round == 2) {
                    // The first install lifts the count from 3 to 4.
                    TestBackend.waitUntil(() -> count.getText().toString().equals("Install : 4 / 5"));
                }
                // After round 0 no toast has shown, and an immediate second accept is refused with
                // "Try After Some Time".
                if (round == 0) {
                    assertNull(ShadowToast.getTextOfLatestToast());
                    a.findViewById(R.id.btnaccept).performClick();
                    assertEquals("Try After Some Time", ShadowToast.getTextOfLatestToast());
                }
                // Three minutes of looper time pass at the end of each round, so the next accept
                // is not refused as too soon.
                TestBackend.idleFor(180000);
            }
            TestBackend.waitUntil(() -> count.getText().toString().equals("Install : 5 / 5"));
            assertEquals("Your Task Completed Successfully !", ShadowToast.getTextOfLatestToast());
            // The 40 comes only from the two installs in these rounds.
            assertEquals(before + 40, backend.server.balanceOf("inst@x.com"));
            // At 5 of 5 a further accept is refused for the day.
            a.findViewById(R.id.btnaccept).performClick();
            assertEquals("Your today task completed!", ShadowToast.getTextOfLatestToast());

            Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.other"));
            // queryBroadcastReceivers reads the manifest, so this checks the receiver is declared
            // for PACKAGE_ADDED with a package URI, not only that its class works.
            assertEquals(AppInstalledReciver.class.getName(),
                    a.getPackageManager().queryBroadcastReceivers(added, 0).get(0).activityInfo.name);
            // The query does not deliver the broadcast, so onReceive is called by hand, and the
            // static flag it sets is checked next.
            new AppInstalledReciver().onReceive(a, added);
            assertTrue(InstallActivity.appInstalled);
        } finally {
            // Stopping in finally frees the server even when an assertion fails.
            backend.stop();
        }
    }
}
