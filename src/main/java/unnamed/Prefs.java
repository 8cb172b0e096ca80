/*
 * Wraps one private SharedPreferences file in static get and put helpers keyed by the constants
 * below. Each call opens the file through the Context passed in. Each put writes a single key with
 * apply, so later reads in the process see it at once while the disk write happens in the
 * background.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's stored settings: one SharedPreferences file, one key per stored value. */
public class Prefs {

    /**
     * Renaming this file makes every stored value, including the sign-in flag, read as its
     * default.
     */
    private static final String FILE = "app_prefs";

    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_UNIQUE_ID = "unique_id";
    /** the referral code typed at sign-up */
    public static final String KEY_REFERRAL = "referral";
    /** the user's own referral code */
    public static final String KEY_REFERRAL_CODE = "referral_code";
    public static final String KEY_USERNAME = "username";
    public static final String KEY_EMAIL = "email";
    public static final String KEY_MOBILE = "mobile";
    public static final String KEY_PROFILE = "profile";
    /**
     * UnlockReceiver reads this with a default of false, so the lock screen opens only once true
     * has been stored here.
     */
    public static final String KEY_LOGGED_IN = "logged_in";
    public static final String KEY_BANNER_AD_UNIT = "banner";
    public static final String KEY_BANNER2_AD_UNIT = "banner2";
    public static final String KEY_BANNER3_AD_UNIT = "banner3";
    public static final String KEY_INTERSTITIAL_AD_UNIT = "interstitial";
    public static final String KEY_REWARDED_AD = "reward_video";
    public static final String KEY_STARTAPP_ID = "startapp_id";
    public static final String KEY_AD_STATUS = "ad_status";
    public static final String KEY_TASK_DURATION = "task_duration";
    public static final String KEY_INSTALL = "install";
    public static final String KEY_TOTAL_INSTALL = "total_install";
    public static final String KEY_APP_COUNT_BASELINE = "app_count_baseline";
    public static final String KEY_APP_COUNT_CURRENT = "app_count_current";

    /**
     * getSharedPreferences returns the same instance for the same name within a process, so
     * opening it on every call repeats no file load.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /**
     * The default comes back when the key is absent. A key stored as a different type throws
     * ClassCastException.
     */
    public static String getString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply reports no disk errors and returns before the write reaches storage.
        prefs(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    /**
     * With no stored value the caller's default wins, so each caller decides what a missing flag
     * means.
     */
    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
