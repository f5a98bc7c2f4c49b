/*
 * Click handler for the lock screen's dismiss layout. It clears the user lock preference, sends
 * the private user-present broadcast, hides the lock window and then hides the layout itself.
 */
package com.peltetia.newproject.cleaner.lock;

import ads.AppPrefs;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

class LockDismissListener implements View.OnClickListener {
	final LockActivity activity;
	private final RelativeLayout dismissLayout;

	LockDismissListener(LockActivity activity, RelativeLayout dismissLayout) {
		this.activity = activity;
		this.dismissLayout = dismissLayout;
	}

	@Override
	public void onClick(View v) {
		AppPrefs.setUserLockState(v.getContext(), false);
		// LockEventReceiver handles this action like ACTION_USER_PRESENT, so dismissing can start
		// the unlock-clean flow.
		activity.context.sendBroadcast(new Intent("com.news.boost.clean.PRIVATE_ACTION_USER_PRESENT"));
		activity.hideWindow();
		dismissLayout.setVisibility(View.GONE);
	}

}
