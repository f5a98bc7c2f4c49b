/*
 * Each call builds a fresh MemoryInfo or process query through ActivityManager, so figures are
 * current and never cached. getTotalMemory uses the application context; the others use the
 * caller's.
 */
package com.peltetia.newproject.cleaner.common.util;

import android.app.ActivityManager;
import android.content.Context;

import com.peltetia.newproject.cleaner.main.NewCleanApplication;

/**
 * Device and process memory in bytes.
 */
public class MemoryUtils {
	private static ActivityManager.MemoryInfo memoryInfo(Context context) {
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
		return info;
	}

	public static long getTotalMemory() {
		return memoryInfo(NewCleanApplication.getAppContext()).totalMem;
	}

	public static long getAvailableMemory(Context context) {
		return memoryInfo(context).availMem;
	}

	/** The process's proportional set size. */
	public static long getProcessMemory(Context context, int pid) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Total PSS comes in kilobytes, and the 1024L makes the product a long: 2048 KB gives
		// 2097152 bytes.
		return am.getProcessMemoryInfo(new int[] { pid })[0].getTotalPss() * 1024L;
	}
}
