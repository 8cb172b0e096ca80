/*
 * Holds the backend's address parts as process-wide static strings, which callers join as baseUrl
 * plus one of the path constants, along with a connectivity check that screens run before sending
 * requests.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The backend's addresses. baseUrl is empty until the remote setting "abc" fills it; each path
 * below is one endpoint under it. taskUrl is a whole URL, from the remote setting "werti".
 */
public class ApiConfig {

    /**
     * These are mutable statics with no lock. A request built before baseUrl is filled joins an
     * empty base, and a new process starts again from "".
     */
    public static String baseUrl = "";
    public static String taskUrl = "";
    public static String remoteValue = "";
    public static String remoteSetting = "";

    /**
     * The paths have no leading slash, so baseUrl must end with one. For example, a base ending in
     * "/api/" plus SPIN_PATH gives ".../api/spin".
     */
    public static final String REFERRAL_PATH = "referral";
    public static final String LOGIN_PATH = "login";
    public static final String ADS_PATH = "ads";
    public static final String USER_STATUS_PATH = "user_status";
    public static final String BALANCE_PATH = "balance";
    public static final String RECHARGE_BALANCE_PATH = "recharge_balance";
    public static final String DAILY_CHECK_PATH = "daily_check";
    public static final String INSTALL_PATH = "install";
    public static final String BONUS_PATH = "bonus";
    public static final String RECHARGE_PATH = "recharge";
    public static final String BANK_TRANSFER_PATH = "bank_transfer";
    public static final String NOTIFICATIONS_PATH = "notifications";
    public static final String VOICE_NOTIFICATIONS_PATH = "voice_notifications";
    public static final String CHAT_LIST_PATH = "chat_list";
    public static final String CHAT_SEND_PATH = "chat_send";
    public static final String SPIN_PATH = "spin";
    public static final String USER_LEVEL_PATH = "user_level";

    /**
     * getActiveNetworkInfo returns null when no network is active, which counts as offline here. A
     * connected network does not mean the server is reachable.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
