/*
 * Singleton bound to NewCleanerSupportService that owns the lock-screen event wiring. Its
 * constructor registers a LockEventReceiver at top priority for screen, power, unlock, call and
 * vendor cover actions. It also starts a CallStateListener and caches the launcher package list.
 * The receiver and listener read and write the package-private flags here. destroy stops the
 * listener, unregisters the receiver and clears the instance, so the next getInstance builds a new
 * monitor.
 */
package com.peltetia.newproject.cleaner.lock;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.peltetia.newproject.cleaner.common.NewCleanerSupportService;

import java.util.ArrayList;
import java.util.List;

public class LockStateMonitor {
	private static LockStateMonitor instance = null;
	NewCleanerSupportService service;
	boolean locked;

	private LockStateMonitor(NewCleanerSupportService service) {
		this.service = service;
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		filter.addAction("com.news.boost.clean.PRIVATE_ACTION_USER_PRESENT");
		filter.addAction(Intent.ACTION_POWER_CONNECTED);
		filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
		filter.addAction(Intent.ACTION_BOOT_COMPLETED);
		filter.addAction("com.samsung.cover.OPEN");
		filter.addAction("com.samsung.ssrm.COVER_OPEN");
		filter.addAction("android.intent.action.NEW_OUTGOING_CALL");
		filter.addAction("android.intent.action.PHONE_STATE");
		filter.addAction("com.huawei.android.cover.STATE");
		filter.addAction("com.samsung.ssrm.COVER_OPEN");
		filter.addAction("com.lge.android.intent.action.ACCESSORY_COVER_EVENT");
		filter.setPriority(Integer.MAX_VALUE);
		// receiver and phoneListener are field initializers declared below, but they run before
		// this body, so both are already set here.
		service.registerReceiver(receiver, filter);
		telephony = (TelephonyManager) service.getSystemService(Context.TELEPHONY_SERVICE);
		telephony.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
		homePackages = loadHomePackages();
	}

	public static LockStateMonitor getInstance(NewCleanerSupportService service) {
		// Once an instance exists, the service argument is ignored.
		return instance != null ? instance : (instance = new LockStateMonitor(service));

	}

	public void destroy() {
		instance = null;
		telephony.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
		try {
			service.unregisterReceiver(receiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	List<String> homePackages;

	/**
	 * Package names of all installed launcher (home) apps.
	 */
	final List<String> loadHomePackages() {
		List<String> names = new ArrayList<String>();
		PackageManager pm = service.getPackageManager();
		Intent homeIntent = new Intent(Intent.ACTION_MAIN);
		homeIntent.addCategory(Intent.CATEGORY_HOME);
		// MATCH_DEFAULT_ONLY keeps only activities that declare the DEFAULT category. A package
		// with several home activities appears more than once.
		List<ResolveInfo> apps = pm.queryIntentActivities(homeIntent, PackageManager.MATCH_DEFAULT_ONLY);

		for (ResolveInfo app : apps) {
			names.add(app.activityInfo.packageName);
		}
		return names;
	}

	/**
	 * Whether a launcher app is currently in the foreground.
	 */
	public boolean isHomeForeground() {
		if (service == null) {
			return false;
		}
		// From KitKat Watch on, the first running process name is compared with the launcher list;
		// older versions compare the top activity of the most recent task. Both paths need
		// homePackages loaded, which the constructor does.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
			ActivityManager am = (ActivityManager) service.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
			if (processes == null || processes.size() == 0) {
				return false;
			}
			String topPackage = processes.get(0).processName;

			return homePackages.contains(topPackage);
		} else {
			ActivityManager am = (ActivityManager) service.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
			if (taskInfo == null || taskInfo.size() == 0) {
				return false;
			}
			String topPackage = taskInfo.get(0).topActivity.getPackageName();
			return homePackages.contains(topPackage);
		}
	}

	/**
	 * These start as cover open, not in a call and screen on, until an event changes them.
	 */
	boolean coverOpen = true;
	boolean inCall = false;
	boolean screenOn = true;

	private final BroadcastReceiver receiver = new LockEventReceiver(this, this);

	private TelephonyManager telephony;
	private PhoneStateListener phoneListener = new CallStateListener(this, this);

}
