/*
 * Checks the support chat screen across several activity lifetimes. With no active network, the
 * chat still appends an incoming push. Once the network returns, a new screen loads the one stored
 * support message, rejects an empty send, and sends a message that the chat_list endpoint then
 * returns. It appends a push only while resumed. A last screen is opened and destroyed with the
 * backend already stopped, so its request fails after the screen is gone. Pushes reach the app
 * through push, which calls MyFirebaseMessagingService.onMessageReceived directly.
 */
package com.lorsalin.luckytime.fragment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.NavigationView;
import android.widget.EditText;
import android.widget.ListView;

import com.application.oneadpro.R;
import com.google.firebase.messaging.RemoteMessage;
import com.lorsalin.luckytime.MyFirebaseMessagingService;
import com.lorsalin.luckytime.SlideMenuActivity;
import com.lorsalin.luckytime.TestBackend;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The chat loads the conversation, refuses an empty message, sends one, and appends pushes while showing. */
@RunWith(RobolectricTestRunner.class)
public class ChatFragmentTest {

    @Test
    public void loadsSendsAndAppendsPushes() throws Exception {
        TestBackend backend = new TestBackend();
        try {
            JSONObject user = backend.signIn("c@x.com", "9876543212", "");
            backend.server.addSupportMessage("c@x.com", "How can we help?");
            ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo net = cm.getActiveNetworkInfo();
            // Clearing the active network makes the first chat screen start offline. The saved
            // info is put back later so the second screen can load.
            shadowOf(cm).setActiveNetworkInfo(null);
            ActivityController<SlideMenuActivity> offline = Robolectric.buildActivity(SlideMenuActivity.class).setup();
            SlideMenuActivity off = offline.get();
            ((NavigationView) off.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_chat, 0);
            TestBackend.idleFor(100);
            push("Early");
            TestBackend.waitUntil(() -> ((ListView) off.findViewById(R.id.lvMessage)).getCount() == 1);
            offline.pause();
            shadowOf(cm).setActiveNetworkInfo(net);
            ActivityController<SlideMenuActivity> c = Robolectric.buildActivity(SlideMenuActivity.class).setup();
            SlideMenuActivity a = c.get();
            ((NavigationView) a.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_chat, 0);
            TestBackend.waitUntil(() -> a.findViewById(R.id.lvMessage) != null
                    && ((ListView) a.findViewById(R.id.lvMessage)).getAdapter() != null);
            ListView list = a.findViewById(R.id.lvMessage);
            // Only the server's support message is listed; the Early push shown on the offline
            // screen is not part of it.
            assertEquals(1, list.getCount());
            EditText input = a.findViewById(R.id.editText1);
            a.findViewById(R.id.button1).performClick();
            assertEquals(" Enter Your Problem ", ShadowToast.getTextOfLatestToast());
            input.setText("My payment is late");
            a.findViewById(R.id.button1).performClick();
            // Sending adds the row, shows a toast and clears the input. The server keeps the
            // message after the support message, at index 1.
            TestBackend.waitUntil(() -> list.getCount() == 2);
            assertEquals("Message Sent", ShadowToast.getTextOfLatestToast());
            assertEquals("", input.getText().toString());
            JSONArray stored = backend.post("chat_list", "user_id", user.getString("user_id"),
                    "unique_id", user.getString("unique_id")).getJSONArray("data");
            assertEquals("My payment is late", stored.getJSONObject(1).getString("msg"));
            assertEquals("My payment is late", ((Map<?, ?>) list.getAdapter().getItem(1)).get("msg"));
            push("Pushed reply");
            TestBackend.waitUntil(() -> list.getCount() == 3);
            assertEquals("Pushed reply", ((Map<?, ?>) list.getAdapter().getItem(2)).get("msg"));
            // Once paused, the screen must not take a push, so the list stays at 3 rows.
            c.pause();
            push("Too late");
            TestBackend.idleFor(100);
            assertEquals(3, list.getCount());

            // With the backend down, a chat screen is opened, its transaction is run so the
            // request starts, and the screen is torn down. The sleep and idle give the failed
            // request time to call back into the destroyed screen; the test fails if that callback
            // throws.
            backend.stop();
            ActivityController<SlideMenuActivity> left = Robolectric.buildActivity(SlideMenuActivity.class).setup();
            ((NavigationView) left.get().findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_chat, 0);
            left.get().getSupportFragmentManager().executePendingTransactions();
            left.pause().stop().destroy();
            Thread.sleep(500);
            TestBackend.idleFor(100);
        } finally {
            backend.stop();
        }
    }

    /**
     * Builds a data-only message with the given text and is_sound set to false, and hands it
     * straight to a freshly set up service.
     */
    private static void push(String message) {
        Map<String, String> data = new HashMap<>();
        data.put("message", message);
        data.put("is_sound", "false");
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
    }
}
