/*
 * Runs the whole clean synchronously in onStartCommand. It lists running processes, sums each
 * app's memory by pid through MemoryUtils before killing it, stores the total in the static
 * freedMemory, and then stops this start.
 */
package com.peltetia.newproject.cleaner.common;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;

import com.peltetia.newproject.cleaner.common.util.MemoryUtils;

import java.util.List;

/**
 * The home-screen shortcut's clean: kills the running background apps by package name while the
 * shortcut's circle sweeps, keeps the memory they held for QuickFinishActivity, then stops.
 */
public class ClearMemoryService extends Service {
	/** Bytes freed by the last clean. */
	static long freedMemory;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		PackageManager pm = getPackageManager();
		// This can be null, which is treated as nothing to kill.
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		long freed = 0;
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				// Only processes named after an installed package are apps to kill; this app stays.
				if (process.processName.equals(getPackageName())) {
					continue;
				}
				try {
					// Throws when no package has the process name, for example a sub-process named
					// pkg:remote, which is then skipped.
					pm.getApplicationInfo(process.processName, 0);
				} catch (PackageManager.NameNotFoundException e) {
					continue;
				}
				// Read before the kill, so the total is what the processes held just beforehand.
				freed += MemoryUtils.getProcessMemory(this, process.pid);
				am.killBackgroundProcesses(process.processName);
			}
		}
		// Written after the loop. QuickFinishActivity reads it, so it stays 0 until the first
		// clean finishes.
		freedMemory = freed;
		// stopSelf(startId) stops the service only if no later start has arrived since.
		stopSelf(startId);
		return START_NOT_STICKY;
	}
}
