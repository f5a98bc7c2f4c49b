/*
 * Each public logger builds a string map and hands it to send, which logs it locally and reports
 * it as an Umeng event under the application context. Per-position counters carry the position,
 * source and placement names, while totals carry only the source name. The loaded and display
 * totals also raise the in-memory counts in AppPrefs before sending.
 */
package ads;

import com.peltetia.newproject.cleaner.main.NewCleanApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * The ad counters sent to Umeng: loads, errors, shows, clicks and dismisses per position and
 * source, and their totals per source.
 */
public class AdStatsLogger {

    /**
     * Unlisted positions fall back to position_N (position 5 gives position_5), so every event
     * still has a position name.
     */
    public static String getPositionName(int position) {
        switch (position) {
            case 1:
                return "home";
            case 3:
                return "boost_result";
            case 4:
                return "junk_result";
            case 8:
                return "app_change";
            case 9:
                return "unlock";
            case 10:
                return "launch";
        }
        return "position_" + position;
    }

    /**
     * Several source ids map to the same network name, so events from those ids are merged under
     * one name.
     */
    public static String getSourceName(int source) {
        switch (source) {
            case 1:
                return "kuklu";
            case 2:
            case 8:
            case 12:
                return "facebook";
            case 3:
            case 9:
            case 11:
            case 13:
                return "admob";
            case 4:
                return "applovin";
            case 14:
                return "mopub";
        }
        // Unknown ids become source_N, for example source_7.
        return "source_" + source;
    }

    public static void logLoadCount(int position, int source, String placement) {
        log("ad_load_count", position, source, placement, null);
    }

    public static void logErrorCount(int position, int source, String placement, String error) {
        log("ad_error_count", position, source, placement, error);
    }

    public static void logShowCount(int position, int source, String placement, long duration) {
        // The duration is sent as its decimal string in the extra field.
        log("ad_show_count", position, source, placement, String.valueOf(duration));
    }

    public static void logClickCount(int position, int source, String placement) {
        log("ad_click_count", position, source, placement, null);
    }

    public static void logDismissCount(int position, int source, String placement) {
        log("ad_dismiss_count", position, source, placement, null);
    }

    public static void logTotalLoaded(AdHolder ad) {
        AppPrefs.addAdShowCount(2);
        logTotal("ad_total_loaded", ad, null);
    }

    public static void logTotalError(AdHolder ad, String error) {
        logTotal("ad_total_error", ad, error);
    }

    public static void logTotalDisplay(AdHolder ad) {
        AppPrefs.addAdShowCount(3);
        logTotal("ad_total_display", ad, null);
    }

    public static void logTotalClick(AdHolder ad) {
        logTotal("ad_total_click", ad, null);
    }

    /**
     * Sends only the position. The caller supplies both the event name and the already-named
     * position.
     */
    public static void logErrorEvent(String event, String positionName) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("position", positionName);
        send(event, map);
    }

    private static void log(String event, int position, int source, String placement, String extra) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("position", getPositionName(position));
        map.put("source", getSourceName(source));
        // The placement is put in as given, even when it is null.
        map.put("placement", placement);
        // When extra is null the key is left out entirely rather than sent empty.
        if (extra != null) {
            map.put("extra", extra);
        }
        send(event, map);
    }

    private static void logTotal(String event, AdHolder ad, String extra) {
        HashMap<String, String> map = new HashMap<String, String>();
        // The source is the holder config's style, read through getSource.
        map.put("source", getSourceName(ad.getTarget().getSource()));
        if (extra != null) {
            map.put("extra", extra);
        }
        send(event, map);
    }

    private static void send(String event, HashMap<String, String> map) {
        // Logged under the UmReport tag with the map's toString before the event is reported.
        LogUtil.info("UmReport", event + " " + map);
        // Uses the application context, so callers need no context of their own.
        MobclickAgent.onEvent(NewCleanApplication.getAppContext(), event, map);
    }
}
