/*
 * Feeds data-only push messages to MyFirebaseMessagingService and checks two outputs for each one.
 * The first is a local broadcast carrying the message, sound URL and time. The second is a posted
 * notification whose content intent opens VoiceNotificationActivity when is_sound is "true", and
 * SlideMenuActivity when it is "false" or null. push clears the collected broadcasts, delivers one
 * message and returns the saved intent of the notification whose text matches, so back-to-back
 * pushes can be told apart. The token service is checked only through its log line.
 */
package com.lorsalin.luckytime;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A push posts a notification opening the voice screen or the menu and a local broadcast; a token refresh is logged. */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    /**
     * One application context serves the receiver registration, the notification manager lookup
     * and the services.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Filled by the receiver registered in the test; push clears it before each message so exactly
     * one broadcast is expected.
     */
    private final List<Intent> sent = new ArrayList<>();

    @Test
    public void pushNotifiesAndBroadcasts() throws Exception {
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent i) {
                sent.add(i);
            }
        }, new IntentFilter("NOTIFICATION_LOCAL_BROADCAST"));
        // Two sound pushes in a row check that the second notification carries its own extras
        // rather than the first's.
        Intent first = push("true", "http://h/1.wav");
        Intent second = push("true", "http://h/2.wav");
        assertEquals(VoiceNotificationActivity.class.getName(), first.getComponent().getClassName());
        assertEquals("http://h/1.wav", first.getStringExtra("audiourl"));
        assertEquals("Hi http://h/1.wav", first.getStringExtra("message"));
        assertEquals("http://h/2.wav", second.getStringExtra("audiourl"));
        assertEquals("Hi http://h/2.wav", second.getStringExtra("message"));
        assertEquals(SlideMenuActivity.class.getName(), push("false", "http://h/3.wav").getComponent().getClassName());
        // A null is_sound goes into the map as null and must lead to the menu, like "false".
        assertEquals(SlideMenuActivity.class.getName(), push(null, "http://h/4.wav").getComponent().getClassName());

        // The expected message is built from FirebaseInstanceId's current token, so the check
        // holds whatever that token is.
        Robolectric.setupService(MyFirebaseInstanceIDService.class).onTokenRefresh();
        assertEquals("Refreshed token: " + FirebaseInstanceId.getInstance().getToken(),
                ShadowLog.getLogsForTag("FirebaseIDService").get(0).msg);
    }

    /**
     * sound is the is_sound flag and clip the audio URL; the text "Hi " + clip lets each
     * notification be found by its text.
     */
    private Intent push(String sound, String clip) throws Exception {
        Map<String, String> data = new HashMap<>();
        data.put("message", "Hi " + clip);
        data.put("is_sound", sound);
        data.put("sound", clip);
        // The datetime is only checked to pass through unchanged into the broadcast.
        data.put("datetime", "2024-01-01 10:00:00");
        sent.clear();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A new service instance handles each push; the broadcast may arrive after this returns,
        // so the next line polls for it.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
        TestBackend.waitUntil(() -> sent.size() == 1);
        assertEquals("Hi " + clip, sent.get(0).getStringExtra("message"));
        assertEquals(clip, sent.get(0).getStringExtra("audiourl"));
        assertEquals("2024-01-01 10:00:00", sent.get(0).getStringExtra("datetime"));
        // Earlier pushes' notifications are still posted, so all of them are searched by text
        // instead of taking the last one.
        for (Notification posted : shadowOf(manager).getAllNotifications()) {
            if (("Hi " + clip).equals(posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString())) {
                return shadowOf(posted.contentIntent).getSavedIntent();
            }
        }
        // Reached only when no posted notification has the expected text.
        throw new AssertionError("no notification for " + clip);
    }
}
