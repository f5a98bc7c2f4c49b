package com.peltetia.newproject.cleaner.common;

import android.app.Activity;

public class BaseActivity extends Activity {

	private static final String TAG = BaseActivity.class.getSimpleName();

	/**
	 * Count of BaseActivity instances in all subclasses that are between onStart and onStop.
	 */
	protected static int startedCount = 0;

	@Override
	protected void onStart() {
		super.onStart();
		startedCount++;
	}

	@Override
	protected void onStop() {
		super.onStop();

		startedCount--;
	}

}
