/*
 * Static helpers over the app_prefs SharedPreferences file. Reads go straight to SharedPreferences
 * with a default, and writes go through PrefsUtil.put with the same file name, so both sides must
 * use identical keys and value types. Some getters are aliases that read another key, so a value
 * set under one name shows up under the other. A small counter array tracks filled and shown ads
 * between reports; it lives only in memory and is not written to the file.
 */
package ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.peltetia.newproject.cleaner.common.util.KeyHasher;
import com.peltetia.newproject.cleaner.common.util.PrefsUtil;

/**
 * The app's settings and the states the server config sets, in one preference file. A value known
 * under two names is stored once: the policy getters read the remote states (unlock, notify bar,
 * lock, shortcut, and app change = apkclean), the ad switch is the user's notify-bar switch, and
 * the cleaned dialog follows the remote isout state.
 */
public class AppPrefs {

    private static SharedPreferences prefs(Context context) {
        // The file is looked up on every call. MODE_PRIVATE keeps it readable only by this app.
        return context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    private static void put(Context context, String key, Object value) {
        // Each setter passes the same boxed type that its getter reads back. For example,
        // unlock_time is written as a long and read with getLong.
        PrefsUtil.put(context, "app_prefs", key, value);
    }

    // User switches

    public static boolean isUserLocked(Context context) {
        // Every user switch defaults to off when it has never been written.
        return prefs(context).getBoolean("user_lock", false);
    }

    public static void setUserLockState(Context context, boolean on) {
        put(context, "user_lock", on);
    }

    public static boolean isLocalUnlocked(Context context) {
        return prefs(context).getBoolean("user_unlock", false);
    }

    public static void setLocalUnlockState(Context context, boolean on) {
        put(context, "user_unlock", on);
    }

    public static boolean isUserShortcut(Context context) {
        return prefs(context).getBoolean("user_shortcut", false);
    }

    public static void setUserShortcutState(Context context, boolean on) {
        put(context, "user_shortcut", on);
    }

    public static boolean isUserNotifybar(Context context) {
        return prefs(context).getBoolean("user_notifybar", false);
    }

    public static void setUserNotifybarState(Context context, boolean on) {
        put(context, "user_notifybar", on);
    }

    public static boolean isAdSwitchOn(Context context) {
        // Has no key of its own, so turning the notify-bar switch off also turns the ad switch
        // off.
        return isUserNotifybar(context);
    }

    public static boolean isUserFloat(Context context) {
        // Nothing in this class writes user_float, so through this class it reads false until some
        // other code sets it.
        return prefs(context).getBoolean("user_float", false);
    }

    public static boolean isLockActEnabled(Context context) {
        return prefs(context).getBoolean("lock_act", false);
    }

    public static void setLockActState(Context context, boolean on) {
        put(context, "lock_act", on);
    }

    public static long getUnlockTime(Context context) {
        // Returns 0 when never set. The value is kept in whatever unit the caller passed.
        return prefs(context).getLong("unlock_time", 0);
    }

    public static void setUnlockTime(Context context, long time) {
        put(context, "unlock_time", time);
    }

    public static long getInstallTime(Context context) {
        // Returns 0 when the install time has never been recorded.
        return prefs(context).getLong("install_time", 0);
    }

    public static void setInstallTime(Context context, long time) {
        put(context, "install_time", time);
    }

    // Remote feature states, each a RemoteStateBean.toPrefString() that AdConfig parses

    public static void setRemoteLockState(Context context, String state) {
        put(context, "remote_lock", state);
    }

    public static String getRemoteLockState(Context context) {
        // Returns an empty string when the server has sent no state.
        return prefs(context).getString("remote_lock", "");
    }

    public static void setRemoteUnlockState(Context context, String state) {
        put(context, "remote_unlock", state);
    }

    public static String getRemoteUnlockState(Context context) {
        return prefs(context).getString("remote_unlock", "");
    }

    public static void setRemoteNotifybarState(Context context, String state) {
        put(context, "remote_notifybar", state);
    }

    public static void setRemoteShortcutState(Context context, String state) {
        put(context, "remote_shortcut", state);
    }

    public static void setRemoteApkcleanState(Context context, String state) {
        put(context, "remote_apkclean", state);
    }

    public static void setRemoteGprateState(Context context, String state) {
        put(context, "remote_gprate", state);
    }

    public static void setRemoteFloatState(Context context, String state) {
        put(context, "remote_float", state);
    }

    public static void setRemoteInterstitialState(Context context, String state) {
        put(context, "remote_interstitial", state);
    }

    public static String getUnlockPolicy(Context context) {
        // Reads the same key as getRemoteUnlockState, so setRemoteUnlockState also changes this
        // policy.
        return getRemoteUnlockState(context);
    }

    public static String getNotifybarPolicy(Context context) {
        // Reads remote_notifybar directly, the key that setRemoteNotifybarState writes.
        return prefs(context).getString("remote_notifybar", "");
    }

    public static String getLockPolicy(Context context) {
        return getRemoteLockState(context);
    }

    public static String getShortcutPolicy(Context context) {
        // Reads remote_shortcut directly, the key that setRemoteShortcutState writes.
        return prefs(context).getString("remote_shortcut", "");
    }

    public static String getAppChangePolicy(Context context) {
        // App change has no key of its own and reads the apkclean state.
        return prefs(context).getString("remote_apkclean", "");
    }

    // Other remote values

    public static void setRemoteOutShowState(Context context, int state) {
        put(context, "remote_isout", state);
    }

    public static boolean isOutShowEnabled(Context context) {
        // Only the exact value 1 enables it; 0, 2 or a missing key all read as off.
        return prefs(context).getInt("remote_isout", 0) == 1;
    }

    public static boolean shouldShowCleanedDialog(Context context) {
        // Reads the same flag as isOutShowEnabled.
        return isOutShowEnabled(context);
    }

    public static void setRemoteCacheState(Context context, int state) {
        put(context, "remote_cache", state);
    }

    public static int getRemoteCacheState(Context context) {
        // Returns 0 when the server has sent no cache state.
        return prefs(context).getInt("remote_cache", 0);
    }

    public static void setRemoteLgotTime(Context context, long time) {
        put(context, "remote_lgot", time);
    }

    public static void setRemoteSnmCount(Context context, int count) {
        put(context, "remote_snm", count);
    }

    public static void setRemoteApnoState(Context context, String value) {
        put(context, "remote_apno", value);
    }

    public static void setRemoteAognState(Context context, String value) {
        put(context, "remote_aogn", value);
    }

    public static void setRemoteApvnState(Context context, String value) {
        put(context, "remote_apvn", value);
    }

    public static void setRemoteApvcState(Context context, int value) {
        put(context, "remote_apvc", value);
    }

    public static void setRemoteApalState(Context context, String value) {
        put(context, "remote_apal", value);
    }

    public static void setRemoteApidState(Context context, String value) {
        put(context, "remote_apid", value);
    }

    public static void setRemoteIsobfState(Context context, int value) {
        put(context, "remote_isobf", value);
    }

    /** Stores the hash of the certificate this app is signed with. */
    public static void updateAppSignature(Context context) {
        try {
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            // Only the first signature is hashed. An app with no signatures stores an empty
            // string.
            put(context, "app_signature", signatures != null && signatures.length > 0
                    ? KeyHasher.hash(signatures[0].toCharsString()) : "");
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, nothing is written and any earlier stored hash stays.
            e.printStackTrace();
        }
    }

    public static long getInitServerTime(Context context) {
        // Returns 0 until a server time has been stored.
        return prefs(context).getLong("init_server_time", 0);
    }

    public static void setInitServerTime(Context context, long time) {
        put(context, "init_server_time", time);
    }

    // Per-position ad values

    public static void setAdReqInterval(Context context, int position, long seconds) {
        // One key per position; for example, position 3 is stored under ad_req_interval_3.
        put(context, "ad_req_interval_" + position, seconds);
    }

    public static long getAdReqInterval(Context context, int position) {
        // Returns 0 when no interval has been stored for that position.
        return prefs(context).getLong("ad_req_interval_" + position, 0);
    }

    public static void setAdClickZone(Context context, int position, int zone) {
        // Stored per position, with the position number appended to the key.
        put(context, "ad_click_zone_" + position, zone);
    }

    public static void setAdCacInterval(Context context, int position, long interval) {
        put(context, "ad_cac_interval_" + position, interval);
    }

    /** The ads of a kind (2 = filled, 3 = shown) since the last report, kept in memory. */
    private static final int[] adShowCounts = new int[4];

    public static synchronized void addAdShowCount(int kind) {
        // The array has length 4, so kind must be between 0 and 3 or this throws
        // ArrayIndexOutOfBoundsException.
        adShowCounts[kind]++;
    }

    public static synchronized int getAdShowCount(int kind) {
        // Synchronized on the class, like the other counter methods, so a read sees increments and
        // resets made on other threads.
        return adShowCounts[kind];
    }

    public static synchronized void resetAdShowCounts() {
        // Clears only kinds 2 and 3. The counts are lost anyway when the process ends, since they
        // are never saved.
        adShowCounts[2] = 0;
        adShowCounts[3] = 0;
    }
}
