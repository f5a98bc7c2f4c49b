package com.peltetia.newproject.cleaner.main;

import ads.AppPrefs;

import android.content.Context;

import com.newclean.ads.internal.bean.AdConfig;

public class AdStateHelper {

	/**
	 * Whether the notify-bar features, the toolbar notification and the cleaning reminder, may show.
	 */
	public static boolean isNotifybarEnabled(Context context) {
		// The notify-bar policy decides. 0 always disables it, 1 always enables it, and any
		// other state defers to the stored switch.
		int state = getNotifybarState(context);
		if (state == 0) {
			return false;
		} else if (state == 1) {
			return true;
		} else {
			return AppPrefs.isAdSwitchOn(context);
		}
	}

	/**
	 * Each getter parses its stored policy string into a new AdConfig on every call and returns
	 * only its state.
	 */
	public static int getUnlockState(Context context) {
		return new AdConfig(AppPrefs.getUnlockPolicy(context)).state;
	}

	public static int getNotifybarState(Context context) {
		return new AdConfig(AppPrefs.getNotifybarPolicy(context)).state;
	}

	public static int getLockState(Context context) {
		return new AdConfig(AppPrefs.getLockPolicy(context)).state;
	}

	public static int getShortcutState(Context context) {
		return new AdConfig(AppPrefs.getShortcutPolicy(context)).state;
	}
}
