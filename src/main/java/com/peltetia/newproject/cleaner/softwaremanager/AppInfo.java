/*
 * Holds one installed package's data for the software list. UserActivity fills it while scanning
 * packages, PackageSizeObserver sets its size later while synchronized on the object, and
 * AppListAdapter reads icon, name and size for each row.
 */
package com.peltetia.newproject.cleaner.softwaremanager;

import android.graphics.drawable.Drawable;

public class AppInfo {
	private int uid;
	private boolean systemApp;
	private boolean canMoveToSdcard;// 是否能转移到SD卡
	private Drawable icon;
	private String appName;
	private String packageName;
	private String versionName;
	/**
	 * Stays 0 until the size callback arrives, then holds cache plus code plus data bytes.
	 */
	private long size;

	public String getPackageName() {
		return packageName;
	}

	public String getAppName() {
		return appName;
	}

	public void setVersionName(String version) {
		this.versionName = version;
	}

	public boolean isCanMoveToSdcard() {
		return canMoveToSdcard;
	}

	public long getSize() {
		return size;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setCanMoveToSdcard(boolean canMoveToSdcard) {
		this.canMoveToSdcard = canMoveToSdcard;
	}

	public Drawable getIcon() {
		return icon;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setSystemApp(boolean systemApp) {
		this.systemApp = systemApp;
	}
}
