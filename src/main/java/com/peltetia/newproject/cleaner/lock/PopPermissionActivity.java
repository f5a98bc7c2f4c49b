/*
 * Shows the permission pop-up layout and gives its close view a PopPermissionCloseListener bound
 * to this activity.
 */
package com.peltetia.newproject.cleaner.lock;

import android.os.Bundle;

import com.peltetia.newproject.cleaner.R;
import com.peltetia.newproject.cleaner.common.BaseActivity;

/**
 * A pop-up that tells the user which permission to grant; its close view dismisses it.
 */
public class PopPermissionActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pop_permission);
		findViewById(R.id.pop_permission_close).setOnClickListener(new PopPermissionCloseListener(this));
	}
}
