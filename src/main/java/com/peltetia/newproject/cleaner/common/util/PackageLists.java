/*
 * Builds the package-name sets that boost and the ignore list compare against: two fixed arrays,
 * this app's own package, and every installed app flagged as system. The arrays are copied into a
 * fresh HashSet on each call, so a caller's edits never reach them; getImportantPackages queries
 * the package manager on every call.
 */
package com.peltetia.newproject.cleaner.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Package lists for boost and the ignore list. Each call returns a new set the caller may change.
 */
public class PackageLists {
	/**
	 * Exact package names; set lookups match whole names, so a prefix such as com.android matches
	 * nothing.
	 */
	private static final String[] SYSTEM = { "android", "system", "com.android.systemui", "com.android.phone",
			"com.android.settings", "com.android.providers.settings", "com.android.providers.telephony",
			"com.android.providers.media", "com.android.bluetooth", "com.android.nfc", "com.google.android.gms",
			"com.google.android.gsf" };
	private static final String[] DEFAULT_WHITE = { "com.android.vending", "com.android.deskclock",
			"com.android.dialer", "com.android.contacts", "com.android.server.telecom",
			"com.android.providers.downloads", "com.android.providers.contacts", "com.android.providers.calendar" };

	/** Core system packages, which boost never lists. */
	public static Set<String> getSystemPackages() {
		return new HashSet<String>(Arrays.asList(SYSTEM));
	}

	/** Phone, clock and store packages, which boost leaves alone unless the user un-ignores them. */
	public static Set<String> getDefaultWhiteList() {
		return new HashSet<String>(Arrays.asList(DEFAULT_WHITE));
	}

	/** This app itself, which boost never stops. */
	public static Set<String> getExtraPackages(Context context) {
		Set<String> packages = new HashSet<String>();
		packages.add(context.getPackageName());
		return packages;
	}

	/** The installed system apps. */
	public static Set<String> getImportantPackages(Context context) {
		Set<String> packages = new HashSet<String>();
		for (ApplicationInfo info : context.getPackageManager().getInstalledApplications(0)) {
			// FLAG_SYSTEM is one bit of flags, tested by mask, so other bits set alongside it do
			// not matter.
			if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
				packages.add(info.packageName);
			}
		}
		return packages;
	}
}
