package com.lorsalin.luckytime;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;

import com.application.oneadpro.R;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import unnamed.ApiConfig;
import unnamed.Prefs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the job tests: starts the backend stand-in, points the remote settings at it, signs a
 * user in as the sign-in screen would leave it, and waits on the main looper.
 */
public final class TestBackend {

    /**
     * Port 0 takes any free port; baseUrl() carries the one chosen.
     */
    public final BackendServer server = BackendServer.start(0);

    /** Starts the server and sets the remote values that the splash, voice and lock screens read. */
    public TestBackend() {
        // The remote keys are the names the app reads. "abc" holds the base URL and "werti" the
        // task URL.
        DatabaseReference root = FirebaseDatabase.getInstance().getReference();
        root.child("abc").setValue(server.baseUrl());
        root.child("mnhrol").setValue("0");
        root.child("hgyuw").setValue("0");
        root.child("werti").setValue(server.baseUrl() + "task");
    }

    /**
     * Logs a user in on the server and stores what the login and ad-settings replies store, with
     * the URLs that the splash copies from the remote settings: the state the menu starts from.
     */
    public JSONObject signIn(String email, String mobile, String referral) throws Exception {
        // Set directly because no splash runs before the tested screens.
        ApiConfig.baseUrl = server.baseUrl();
        ApiConfig.taskUrl = server.baseUrl() + "task";
        // The menu test expects the header name "Test User" given here.
        JSONObject user = post("login", "email", email, "mobile", mobile, "username", "Test User",
                "referral", referral, "imei", "1", "token", "t").getJSONObject("user_data");
        Context context = RuntimeEnvironment.getApplication();
        Prefs.putString(context, Prefs.KEY_USER_ID, user.getString("user_id"));
        Prefs.putString(context, Prefs.KEY_UNIQUE_ID, user.getString("unique_id"));
        Prefs.putString(context, Prefs.KEY_REFERRAL, user.getString("referral"));
        Prefs.putString(context, Prefs.KEY_REFERRAL_CODE, user.getString("refferal_key"));
        Prefs.putString(context, Prefs.KEY_USERNAME, user.getString("username"));
        Prefs.putString(context, Prefs.KEY_EMAIL, user.getString("email"));
        Prefs.putString(context, Prefs.KEY_MOBILE, user.getString("mobile"));
        Prefs.putString(context, Prefs.KEY_PROFILE, user.getString("profile"));
        JSONObject ads = post("ads", "user_id", user.getString("user_id"),
                "unique_id", user.getString("unique_id")).getJSONObject("ads");
        // Only four ad values are stored. banner2, banner3 and ad_status keep whatever was there.
        Prefs.putString(context, Prefs.KEY_BANNER_AD_UNIT, ads.getString("banner"));
        Prefs.putString(context, Prefs.KEY_INTERSTITIAL_AD_UNIT, ads.getString("interstrial"));
        Prefs.putString(context, Prefs.KEY_REWARDED_AD, ads.getString("reward_video"));
        Prefs.putString(context, Prefs.KEY_STARTAPP_ID, ads.getString("startapp_video"));
        // Set last, so the flag is on only once every value is in place.
        Prefs.putBoolean(context, Prefs.KEY_LOGGED_IN, true);
        return user;
    }

    /** The intent that the main menu starts for this drawer item. */
    public Intent fromDrawer(int itemId) {
        // A fresh menu is built for every call.
        SlideMenuActivity menu = Robolectric.buildActivity(SlideMenuActivity.class).setup().get();
        ((NavigationView) menu.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(itemId, 0);
        return shadowOf(menu).getNextStartedActivity();
    }

    /** A form POST to the server, as another device would make it; fields are name, value pairs. */
    public JSONObject post(String path, String... fields) throws Exception {
        StringBuilder form = new StringBuilder();
        // Fields come in name, value pairs, and an odd count throws. Only values are encoded:
        // ("a", "1", "b", "x y") gives a=1&b=x+y.
        for (int i = 0; i < fields.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(fields[i]).append('=')
                    .append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        // Writing a body turns the request into a POST.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes("UTF-8"));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // getInputStream throws on an error status, so a failed request fails the test.
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
        }
        return new JSONObject(body.toString("UTF-8"));
    }

    /** Runs the main looper until the condition holds (Volley answers from its own threads). */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Polls for up to 10 s, then fails the test.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            // The sleep gives the request threads time to post their answers to the main looper.
            Thread.sleep(10);
        }
    }

    /** Moves the main looper's clock on, for delays, timers and animations. */
    public static void idleFor(long millis) {
        // Runs every task that falls due within the span; zero runs only those already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public void stop() {
        server.stop();
    }
}
