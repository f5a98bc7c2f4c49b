/*
 * Static helpers with no arguments, each reading NewCleanApplication.getAppContext() at call time,
 * so none can run before that context is set.
 */
package com.peltetia.newproject.cleaner.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.peltetia.newproject.cleaner.main.NewCleanApplication;

/**
 * Device facts read through the application's context. The memory figures are MemoryUtils'.
 */
public class DeviceUtil {
	public static long getTotalMemory() {
		return MemoryUtils.getTotalMemory();
	}

	public static long getAvailableMemory() {
		// Read fresh on each call, so two calls may return different values.
		return MemoryUtils.getAvailableMemory(NewCleanApplication.getAppContext());
	}

	public static boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) NewCleanApplication.getAppContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network gives null and so false; a network that exists but is still connecting
		// also gives false.
		return info != null && info.isConnected();
	}

	public static String getDeviceId() {
		return Settings.Secure.getString(NewCleanApplication.getAppContext().getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}
}
