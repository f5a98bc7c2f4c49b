/*
 * Shows the quick charging intro and handles both its enable and close buttons in onClick.
 */
package com.peltetia.newproject.cleaner.lock;

import ads.AppPrefs;
import ads.OverlayPermissionManager;

import android.os.Bundle;
import android.view.View;

import com.peltetia.newproject.cleaner.R;
import com.peltetia.newproject.cleaner.common.BaseActivity;
import com.peltetia.newproject.cleaner.common.util.PrefsUtil;

/**
 * Intro page of the quick charging screen. Enabling it does what the home screen's lock guide
 * does: it sets the user lock state and asks for the overlay permission.
 */
public class LockStartActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lock_start);
		findViewById(R.id.lock_start_enable).setOnClickListener(this);
		findViewById(R.id.lock_start_close).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Close, and enable when no overlay guide is needed, fall through to finish. The user lock
		// state is set before the permission check either way.
		if (view.getId() == R.id.lock_start_enable) {
			AppPrefs.setUserLockState(getApplicationContext(), true);
			// The permission dialog belongs to this page, so the page stays while it asks.
			if (PrefsUtil.isOverlayGuideNeeded(this)) {
				OverlayPermissionManager.getInstance().checkAndRequest(this);
				return;
			}
		}
		finish();
	}
}
