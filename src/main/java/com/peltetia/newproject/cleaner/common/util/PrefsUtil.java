/*
 * Static preference and device helpers. Typed reads and writes all pass through get and put, which
 * choose the SharedPreferences method from the requested class or the value's runtime type, after
 * prefs maps the file-name alias; most named helpers just fix the file to "config" and a key.
 * Methods without a Context parameter fetch NewCleanApplication.getAppContext(), so they need it
 * set first. Both shortcut broadcasts are built by one intent helper, so install and uninstall
 * name the same target.
 */
package com.peltetia.newproject.cleaner.common.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.peltetia.newproject.cleaner.main.NewCleanApplication;
import com.peltetia.newproject.cleaner.main.ShortCutActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Preference files and app/device facts. The methods without a Context use the application's.
 */
public class PrefsUtil {
	/** The file read as "config" and written as "preference_file_config" is one file. */
	private static SharedPreferences prefs(Context context, String file) {
		return context.getSharedPreferences("preference_file_config".equals(file) ? "config" : file, Context.MODE_PRIVATE);
	}

	/**
	 * Any other class, String included, falls to getString. def must be the matching box type or
	 * the cast throws ClassCastException, and a null def with Integer, Long or Boolean throws on
	 * unboxing.
	 */
	public static Object get(Context context, String file, String key, Class<?> type, Object def) {
		SharedPreferences sp = prefs(context, file);
		if (type == Integer.class)
			return sp.getInt(key, (Integer) def);
		if (type == Long.class)
			return sp.getLong(key, (Long) def);
		if (type == Boolean.class)
			return sp.getBoolean(key, (Boolean) def);
		return sp.getString(key, (String) def);
	}

	public static void put(Context context, String file, String key, Object value) {
		SharedPreferences.Editor editor = prefs(context, file).edit();
		// Anything not Integer, Long or Boolean is stored as String.valueOf: a null value becomes
		// the text "null" and a Float its decimal text, so get must read such keys as String.
		if (value instanceof Integer)
			editor.putInt(key, (Integer) value);
		else if (value instanceof Long)
			editor.putLong(key, (Long) value);
		else if (value instanceof Boolean)
			editor.putBoolean(key, (Boolean) value);
		else
			editor.putString(key, String.valueOf(value));
		// commit writes synchronously, so the value is on disk when put returns.
		editor.commit();
	}

	public static void saveConfig(Context context, String file, String key, boolean value) {
		put(context, file, key, value);
	}

	public static void savePref(Context context, String file, String key, String value) {
		put(context, file, key, value);
	}

	/** A string stored in the config file; the installed-app names are kept there by package. */
	public static String getPrefValue(Context context, String key) {
		return (String) get(context, "config", key, String.class, "");
	}

	public static void recordInstalledApp(Context context, String packageName, String label) {
		// The package name itself is the key, so it shares the config file's key space with
		// settings such as last_clean_time.
		put(context, "config", packageName, label);
	}

	/** null when no name was recorded for the package. */
	public static String getStoredAppName(Context context, String packageName) {
		return (String) get(context, "config", packageName, String.class, null);
	}

	/** This app is never among the packages it stops. */
	public static boolean isExcluded(String packageName) {
		// Compares with this app's package through the application context; a null argument gives
		// false.
		return getPackageName().equals(packageName);
	}

	public static long getLastCleanTime(Context context) {
		// The same key that setScanTime writes, so a recorded scan time reads back here as the
		// last clean time; 0 means never written.
		return (Long) get(context, "config", "last_clean_time", Long.class, 0L);
	}

	public static void setScanTime(Context context, long time) {
		put(context, "config", "last_clean_time", time);
	}

	public static void saveInstallFlag(Context context) {
		put(context, "config", "is_installed", true);
	}

	public static String getToday() {
		return new SimpleDateFormat("yyyyMMdd").format(new Date());
	}

	public static String getPackageName() {
		return NewCleanApplication.getAppContext().getPackageName();
	}

	public static String getMainProcessName() {
		return getPackageName();
	}

	/**
	 * Finds this process by pid; when the list is null or lacks it, returns the package name,
	 * which is the main process's default name.
	 */
	public static String getCurrentProcessName(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (am.getRunningAppProcesses() != null) {
			for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
				if (info.pid == android.os.Process.myPid())
					return info.processName;
			}
		}
		return context.getPackageName();
	}

	public static int getVersionCode() {
		try {
			Context context = NewCleanApplication.getAppContext();
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// 0 when the package manager cannot find this app's own package; getVersionName gives
			// an empty string in that case.
			return 0;
		}
	}

	public static String getVersionName() {
		try {
			Context context = NewCleanApplication.getAppContext();
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/** The UMENG_CHANNEL meta-data of the manifest, or "" when there is none. */
	public static String getChannel() {
		try {
			Context context = NewCleanApplication.getAppContext();
			Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			return meta != null ? meta.getString("UMENG_CHANNEL", "") : "";
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/** [0] is the width and [1] the height, in pixels. */
	public static int[] getScreenSize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new int[] { dm.widthPixels, dm.heightPixels };
	}

	/** True while this app's process runs in the foreground, a foreground service included. */
	public static boolean isAppInForeground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (am.getRunningAppProcesses() != null) {
			for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
				if (info.pid == android.os.Process.myPid())
					return info.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE;
			}
		}
		return false;
	}

	/** State 1 of the app-change policy takes the same foreground gate as the lock screens. */
	public static boolean isCountCheckEnabled(Context context) {
		return isAppInForeground(context);
	}

	public static boolean canRequest(Context context) {
		return DeviceUtil.isNetworkAvailable();
	}

	/** The "draw over other apps" permission is still to be granted. */
	public static boolean isOverlayGuideNeeded(Context context) {
		// Before API 23 the permission is granted at install, so no guide is needed there.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context);
	}

	public static void showOverlayGuide(Activity activity) {
		if (isOverlayGuideNeeded(activity)) {
			// The package: URI opens the settings page for this app alone; nothing starts when the
			// permission is already granted.
			activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
					Uri.parse("package:" + activity.getPackageName())));
		}
	}

	/** The home-screen shortcut opens ShortCutActivity, the one-tap boost. */
	private static Intent shortcutIntent(Context context, String action) {
		Intent target = new Intent(context, ShortCutActivity.class).setAction(Intent.ACTION_MAIN);
		// The shortcut's name is the app's own label, and ACTION_MAIN marks the target as a launch
		// entry.
		return new Intent(action).putExtra(Intent.EXTRA_SHORTCUT_INTENT, target)
				.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getApplicationInfo().loadLabel(context.getPackageManager()).toString());
	}

	public static void createShortcut(Context context) {
		Intent intent = shortcutIntent(context, "com.android.launcher.action.INSTALL_SHORTCUT");
		// duplicate false asks the launcher not to add a second icon when one already exists.
		intent.putExtra("duplicate", false);
		intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
				Intent.ShortcutIconResource.fromContext(context, context.getApplicationInfo().icon));
		context.sendBroadcast(intent);
	}

	public static void removeShortcut(Context context) {
		// Removal carries the same target and name as creation, which the launcher matches to find
		// the icon.
		context.sendBroadcast(shortcutIntent(context, "com.android.launcher.action.UNINSTALL_SHORTCUT"));
	}

	public static Uri getMarketUri(String packageName) {
		return Uri.parse("market://details?id=" + packageName);
	}

	public static Uri getShareUri(Context context) {
		return Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName());
	}
}
