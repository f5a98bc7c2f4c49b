/*
 * Answers scan and boost questions from one Context: the storage roots to walk, membership in
 * ProcessCleaner's white and special lists, and the foreground package. getTopPackage caches its
 * first answer in topPackage, so one instance keeps that snapshot, while getCurrentTopPackage
 * queries ActivityManager on every call.
 */
package com.peltetia.newproject.cleaner.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;

import com.peltetia.newproject.cleaner.boost.bean.ProcessCleaner;

import java.util.ArrayList;
import java.util.List;

/**
 * Storage roots, the boost package lists and the package in front.
 */
public class CacheMapFactory {
	private final Context context;
	/**
	 * Null until getTopPackage first runs; an empty result is cached too, since only null triggers
	 * the lookup.
	 */
	private String topPackage;

	public CacheMapFactory(Context context) {
		this.context = context;
	}

	/** The storage roots the junk scan walks. */
	public List<String> getPaths() {
		List<String> paths = new ArrayList<String>();
		paths.add(Environment.getExternalStorageDirectory().getPath());
		return paths;
	}

	/** Packages boost never lists. */
	public boolean isWhiteListed(String packageName) {
		return ProcessCleaner.getWhiteList(context).contains(packageName);
	}

	/** Packages on the user's ignore list, which boost leaves unselected. */
	public boolean isBlackListed(String packageName) {
		return ProcessCleaner.getSpecialPackages(context).contains(packageName);
	}

	/** The package in front when first asked; getCurrentTopPackage reads it again. */
	public String getTopPackage() {
		if (topPackage == null) {
			topPackage = getCurrentTopPackage();
		}
		return topPackage;
	}

	/** The package of the foreground process, or "" when none is in front. */
	public String getCurrentTopPackage() {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
		// getRunningAppProcesses can return null, which is treated the same as no foreground
		// process.
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo info : processes) {
				if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					// A process may host several packages; the first listed is returned, or the
					// process name when the list is empty.
					return info.pkgList != null && info.pkgList.length > 0 ? info.pkgList[0] : info.processName;
				}
			}
		}
		return "";
	}
}
