package com.peltetia.newproject.cleaner.main;

import ads.AppPrefs;

import android.content.Context;

import com.newclean.ads.internal.bean.AdConfig;

public class AdStateHelper {

	/**
	 * 判断是否允许广告
	 */
	public static boolean isAdEnabled(Context context) {
		// The secondary policy decides. 0 always disables ads, 1 always enables them, and any
		// other state defers to the stored ad switch.
		int sStatus = getSecondaryState(context);
		if (sStatus == 0) {
			return false;
		} else if (sStatus == 1) {
			return true;
		} else {
			return AppPrefs.isAdSwitchOn(context);
		}
	}

	/**
	 * Each getter parses its stored policy string into a new AdConfig on every call and returns
	 * only its state.
	 */
	public static int getPrimaryState(Context context) {
		String primaryPolicyString = AppPrefs.getPrimaryPolicy(context);
		AdConfig primaryConfig = new AdConfig(primaryPolicyString);
		return primaryConfig.state;
	}

	public static int getSecondaryState(Context context) {
		String secondaryPolicyString = AppPrefs.getSecondaryPolicy(context);
		AdConfig secondaryConfig = new AdConfig(secondaryPolicyString);
		return secondaryConfig.state;
	}

	public static int getTertiaryState(Context context) {
		String tertiaryPolicyString = AppPrefs.getTertiaryPolicy(context);
		AdConfig tertiaryConfig = new AdConfig(tertiaryPolicyString);
		return tertiaryConfig.state;
	}

	public static int getQuaternaryState(Context context) {
		String quaternaryPolicyString = AppPrefs.getQuaternaryPolicy(context);
		AdConfig quaternaryConfig = new AdConfig(quaternaryPolicyString);
		return quaternaryConfig.state;
	}
}
