package com.peltetia.newproject.cleaner.junk;

import android.app.Activity;

/**
 * Pairs an Activity class with a just-cleaned flag; both are set only in the constructor.
 */
public class ActivityTarget {
	
	private Class<? extends Activity> activityClass;
	
	private boolean justCleaned = false;
	
	public ActivityTarget(Class<? extends Activity> clazz, boolean justCleaned) {
		this.activityClass = clazz;
		this.justCleaned = justCleaned;
	}

	/**
	 * @return the activityClass
	 */
	public Class<? extends Activity> getActivityClass() {
		return activityClass;
	}
	
	/**
	 * @return the justCleaned flag
	 */
	public boolean isJustCleaned() {
		return justCleaned;
	}

}
