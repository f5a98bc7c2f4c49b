/*
 * Typed reads and writes through PrefsUtil on the "config" file: the dialog flag reads true and
 * the count 0 until written, and setBoostCount overwrites rather than adds.
 */
package com.peltetia.newproject.cleaner.common.util;

import android.content.Context;

/**
 * The boost count and whether the boost dialog may be shown, in the config preference file.
 */
public class CleanerUtils {
	public static boolean shouldShowBoostDialog(Context context) {
		return (Boolean) PrefsUtil.get(context, "config", "show_boost_dialog", Boolean.class, true);
	}

	public static int getBoostCount(Context context) {
		return (Integer) PrefsUtil.get(context, "config", "boost_count", Integer.class, 0);
	}

	public static void setBoostCount(Context context, int count) {
		PrefsUtil.put(context, "config", "boost_count", count);
	}
}
