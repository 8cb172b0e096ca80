package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The backend's addresses. baseUrl is empty until the remote setting "abc" fills it; each path
 * below is one endpoint under it. taskUrl is a whole URL, from the remote setting "werti".
 */
public class ApiConfig {

    public static String baseUrl = "";
    public static String taskUrl = "";
    public static String remoteValue = "";
    public static String remoteSetting = "";

    public static final String REFERRAL_PATH = "referral";
    public static final String LOGIN_PATH = "login";
    public static final String ADS_PATH = "ads";
    public static final String userStatusPath = "user_status";
    public static final String balancePath = "balance";
    public static final String balanceUrl = "recharge_balance";
    public static final String DAILY_CHECK_PATH = "daily_check";
    public static final String INSTALL_PATH = "install";
    public static final String bonusPath = "bonus";
    public static final String rechargeUrl = "recharge";
    public static final String bankTransferPath = "bank_transfer";
    public static final String notificationUrl = "notifications";
    public static final String voiceNotificationPath = "voice_notifications";
    public static final String CHAT_LIST = "chat_list";
    public static final String CHAT_SEND = "chat_send";
    public static final String SPIN_PATH = "spin";
    public static final String USER_LEVEL_PATH = "user_level";

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
