/*
 * Small text helpers: a case-insensitive country check where "cn" passes and null fails, a
 * null-or-empty test, and byte counts formatted by Android's Formatter.
 */
package com.peltetia.newproject.cleaner.common.util;

import android.content.Context;
import android.text.format.Formatter;

public class StringUtil {
	/** The location service gives ISO country codes; mainland China is "CN". */
	public static boolean isChinaCode(String countryCode) {
		return "CN".equalsIgnoreCase(countryCode);
	}

	public static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}

	public static String formatSize(Context context, long size) {
		return Formatter.formatFileSize(context, size);
	}
}
