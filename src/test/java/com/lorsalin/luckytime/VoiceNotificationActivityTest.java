/*
 * Drives the voice notification screen end to end. The screen is opened from a signed-in user's
 * drawer, a row of the server's clip list is tapped to play, and the play button toggles pause and
 * play. A screen opened by an intent with audiourl and message extras starts that clip at once.
 * ShadowMediaPlayer is told each clip URL in advance, so loading succeeds or fails as the test
 * needs, and the activity's mediaPlayer field is read to check player state. The last part checks
 * that unreachable clips leave mediaPlayer null and the play button harmless.
 */
package com.lorsalin.luckytime;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.widget.ListView;
import android.widget.TextView;

import com.application.oneadpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Voice clips listed from the server; a tapped row plays and pauses; a push's clip plays at once. */
@RunWith(RobolectricTestRunner.class)
public class VoiceNotificationActivityTest {

    @Test
    public void listsPlaysPausesAndPlaysPushedClip() throws Exception {
        TestBackend backend = new TestBackend();
        try {
            backend.signIn("v@x.com", "9876543211", "");
            String clip = backend.server.baseUrl() + "files/voice2.wav";
            // Registers a 60000 ms clip with no preparation delay at the URL the list row points
            // to. The shadow player needs media info for a source before it can prepare it.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(60000, 0));
            SlideMenuActivity menu = Robolectric.buildActivity(SlideMenuActivity.class).setup().get();
            ((NavigationView) menu.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_voicenotification, 0);
            // The drawer item starts VoiceNotificationActivity through an intent. That intent is
            // taken here and used to build the screen, so the screen gets the same extras.
            Intent open = shadowOf(menu).getNextStartedActivity();
            VoiceNotificationActivity a = Robolectric.buildActivity(VoiceNotificationActivity.class, open).setup().get();
            ListView list = a.findViewById(R.id.listviewnotification);
            // The list is filled only after the server answers, so the test polls until the
            // adapter is set.
            TestBackend.waitUntil(() -> list.getAdapter() != null);
            assertEquals(2, list.getCount());
            // Row 1 is the second of the two clips. Its click must set the clip URL as data
            // source, start playback and show that row's title.
            list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
            assertEquals(DataSource.toDataSource(clip), shadowOf(a.mediaPlayer).getDataSource());
            assertTrue(a.mediaPlayer.isPlaying());
            assertEquals("New install tasks are available", ((TextView) a.findViewById(R.id.lblTitle)).getText().toString());
            // The same imgplay button pauses a playing clip and resumes a paused one.
            a.findViewById(R.id.imgplay).performClick();
            assertFalse(a.mediaPlayer.isPlaying());
            a.findViewById(R.id.imgplay).performClick();
            assertTrue(a.mediaPlayer.isPlaying());

            // A second screen built with audiourl and message extras must play the pushed clip
            // without any tap and show the message as its title.
            ActivityController<VoiceNotificationActivity> pushed = Robolectric.buildActivity(VoiceNotificationActivity.class,
                    new Intent(menu, VoiceNotificationActivity.class).putExtra("audiourl", clip).putExtra("message", "Pushed")).setup();
            a = pushed.get();
            assertEquals(DataSource.toDataSource(clip), shadowOf(a.mediaPlayer).getDataSource());
            assertTrue(a.mediaPlayer.isPlaying());
            assertEquals("Pushed", ((TextView) a.findViewById(R.id.lblTitle)).getText().toString());
            // Destroying the screen must release the player, which leaves the shadow in END.
            pushed.destroy();
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(a.mediaPlayer).getState());

            // A clip that can't be loaded, pushed or tapped, leaves the screen up; ASSERT makes a
            // call in a wrong state fail, as it throws on a device.
            ShadowMediaPlayer.setCreateListener((p, s) -> s.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT));
            String lost = backend.server.baseUrl() + "files/lost.wav";
            // Preparing lost.wav throws IOException, so the screen must give up on playback and
            // keep mediaPlayer null.
            ShadowMediaPlayer.addException(DataSource.toDataSource(lost), new IOException("unreachable"));
            a = Robolectric.buildActivity(VoiceNotificationActivity.class, new Intent(menu, VoiceNotificationActivity.class)
                    .putExtra("audiourl", lost).putExtra("message", "Lost")).setup().get();
            assertNull(a.mediaPlayer);
            // Pressing play with no player must not throw.
            a.findViewById(R.id.imgplay).performClick();
            ListView rows = a.findViewById(R.id.listviewnotification);
            TestBackend.waitUntil(() -> rows.getAdapter() != null);
            // The first listed row's sound path, joined to the screen's baseUrl, is also made to
            // fail before that row is tapped.
            ShadowMediaPlayer.addException(DataSource.toDataSource(a.baseUrl + a.notifications.getJSONObject(0).getString("sound")),
                    new IOException("unreachable"));
            rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
            assertNull(a.mediaPlayer);
            a.findViewById(R.id.imgplay).performClick();
        } finally {
            backend.stop();
        }
    }
}
