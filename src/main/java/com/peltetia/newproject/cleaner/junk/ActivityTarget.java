package com.peltetia.newproject.cleaner.junk;

import android.app.Activity;

/**
 * Pairs an Activity class with an enabled flag; both are set only in the constructor.
 */
public class ActivityTarget {
	
	private Class<? extends Activity> activityClass;
	
	private boolean enabled = false;
	
	public ActivityTarget(Class<? extends Activity> clazz, boolean enabled2) {
		this.activityClass = clazz;
		this.enabled = enabled2;
	}

	/**
	 * @return the activityClass
	 */
	public Class<? extends Activity> getActivityClass() {
		return activityClass;
	}
	
	/**
	 * @return the enabled
	 */
	public boolean isEnabled() {
		return enabled;
	}

}
