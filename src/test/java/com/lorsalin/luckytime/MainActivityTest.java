/*
 * Drives MainActivity's sign-in form through local validation, the server's referral check, the
 * Google account chooser, the phone-state permission and the login reply. One TestBackend server
 * is shared, and its URL is written into ApiConfig before the activity is built. click fills both
 * fields, presses login and returns whatever activity was started, so a null result means the flow
 * stopped before launching anything. The cases run in order and build on each other: the first
 * direct login creates the account whose key is the valid referral code and whose mobile a later
 * attempt must collide with.
 */
package com.lorsalin.luckytime;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.application.oneadpro.R;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ApiConfig;
import unnamed.Prefs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Sign-in from MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Reassigned when a fresh MainActivity is needed; click always acts on the current instance.
     */
    MainActivity a;

    /**
     * The mobile number goes into et_password and the referral code into et_username; the field
     * ids do not match their use.
     */
    Intent click(String mobile, String referral) {
        ((EditText) a.findViewById(R.id.et_password)).setText(mobile);
        ((EditText) a.findViewById(R.id.et_username)).setText(referral);
        a.findViewById(R.id.btn_login_page).performClick();
        // getNextStartedActivity also removes the intent from the queue, so each call sees only
        // what this click started.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void signIn() throws Exception {
        TestBackend b = new TestBackend();
        try {
            Context c = RuntimeEnvironment.getApplication();
            // Set before the activity exists so its requests reach the local server.
            ApiConfig.baseUrl = b.server.baseUrl();
            // Granted up front so only the later explicit denial takes the permission-request
            // path.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
            shadowOf((TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
            // Registers a first user straight on the server; its referral key becomes the valid
            // code, and its mobile 9000000001 is the one later reported as taken.
            String code = b.post("login", "email", "x@y.z", "mobile", "9000000001", "username", "X")
                    .getJSONObject("user_data").getString("refferal_key");
            a = Robolectric.buildActivity(MainActivity.class).setup().get();
            EditText mobile = a.findViewById(R.id.et_password);

            // An empty mobile is rejected on the field itself and nothing is started.
            assertNull(click("", ""));
            assertEquals("Please Enter Mobile No", mobile.getError().toString());
            // Nine digits fail the length check; the progress dialog has not even been created, so
            // validation runs before any network work.
            assertNull(click("900000000", ""));
            assertEquals("Please Enter Valid Mobile No", mobile.getError().toString());
            assertNull(a.progressDialog);

            // An unknown referral code goes to the server first; its reply brings the toast and
            // hides the dialog, and no chooser opens.
            assertNull(click("9000000002", "NOCODE"));
            TestBackend.waitUntil(() -> "Enter Valid Referral Code".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(a.progressDialog.isShowing());

            // With a blank referral the click goes straight to the Google sign-in intent.
            Intent signIn = click("9000000002", "");
            assertEquals(GoogleSignInClient.ACTION_SIGN_IN, signIn.getAction());
            // A cancelled chooser with no data gives the "not verify" toast.
            shadowOf(a).receiveResult(signIn, Activity.RESULT_CANCELED, null);
            assertEquals("Your account not verify,Please Choose account", ShadowToast.getTextOfLatestToast());

            Intent account = new Intent().putExtra(GoogleSignInAccount.EXTRA_DISPLAY_NAME, "Me Tester")
                    .putExtra(GoogleSignInAccount.EXTRA_EMAIL, "me@y.z");
            shadowOf(a).receiveResult(click("9000000001", ""), Activity.RESULT_OK, account);
            TestBackend.waitUntil(() -> "This mobile number is already registered with another account".equals(ShadowToast.getTextOfLatestToast()));
            assertNull(b.server.idsOf("me@y.z"));

            // With the permission denied the flow stops before logging in, hides the dialog and
            // asks for the permission instead.
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
            shadowOf(a).receiveResult(click("9000000002", ""), Activity.RESULT_OK, account);
            assertFalse(a.progressDialog.isShowing());
            assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(a).getNextStartedActivity().getAction());
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);

            // A valid code starts nothing at once, because the referral check answers on Volley's
            // threads; only then does the chooser intent appear, hence the wait.
            assertNull(click("9000000002", code));
            TestBackend.waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
            shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, account);
            // The second wait covers the login request sent after the account result; its success
            // opens the menu and finishes MainActivity.
            TestBackend.waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
            assertEquals(SlideMenuActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
            assertTrue(a.isFinishing());
            // Logging in again with the same email and mobile returns the stored record, showing
            // the name and email came from the chosen account and the referral from the entered
            // code.
            JSONObject u = b.post("login", "email", "me@y.z", "mobile", "9000000002").getJSONObject("user_data");
            assertEquals("9000000002", u.getString("mobile"));
            assertEquals("Me Tester", u.getString("username"));
            assertEquals("me@y.z", u.getString("email"));
            assertEquals(code, u.getString("referral"));
            // The preferences must mirror the server record, with the first id listed for the
            // email stored as the user id.
            assertEquals(b.server.idsOf("me@y.z")[0], Prefs.getString(c, Prefs.KEY_USER_ID, ""));
            assertEquals("9000000002", Prefs.getString(c, Prefs.KEY_MOBILE, ""));
            assertEquals(u.getString("refferal_key"), Prefs.getString(c, Prefs.KEY_REFERRAL_CODE, ""));
            assertTrue(Prefs.getBoolean(c, Prefs.KEY_LOGGED_IN, false));
            // These two values are whatever the server's ads reply holds; sign-in copies them into
            // preferences unchanged.
            assertEquals("ca-app-pub-3940256099942544/1033173712", Prefs.getString(c, Prefs.KEY_INTERSTITIAL_AD_UNIT, ""));
            assertEquals("200000000", Prefs.getString(c, Prefs.KEY_STARTAPP_ID, ""));

            // The logged-in flag is reset so the new activity shows the form instead of moving on,
            // and this account is inactive on the server.
            b.server.setActive("in@y.z", false);
            Prefs.putBoolean(c, Prefs.KEY_LOGGED_IN, false);
            a = Robolectric.buildActivity(MainActivity.class).setup().get();
            // putExtra changes the same account intent in place, so only the email differs from
            // the earlier successful login.
            shadowOf(a).receiveResult(click("9000000003", ""), Activity.RESULT_OK, account.putExtra(GoogleSignInAccount.EXTRA_EMAIL, "in@y.z"));
            // An inactive account gets an alert dialog instead of the menu, and the logged-in flag
            // stays false.
            TestBackend.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
            assertEquals("Your Account ACTIVE after check admin,try after some time",
                    ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
            TestBackend.waitUntil(() -> !a.progressDialog.isShowing());
            assertNull(shadowOf(a).getNextStartedActivity());
            assertFalse(Prefs.getBoolean(c, Prefs.KEY_LOGGED_IN, false));
        } finally {
            b.stop();
        }
    }
}
