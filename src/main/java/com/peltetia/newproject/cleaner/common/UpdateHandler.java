package com.peltetia.newproject.cleaner.common;

import android.os.Handler;
import android.os.Message;

import com.peltetia.newproject.cleaner.main.AdStateHelper;
import com.peltetia.newproject.cleaner.main.NewCleanApplication;

class UpdateHandler extends Handler {

	final TrickleNotification owner;
	final TrickleNotification other;
	UpdateHandler(TrickleNotification owner, TrickleNotification other) {
		this.owner = owner;
		this.other = other;
	}
	@Override
	public void handleMessage(final Message msg) {
		super.handleMessage(msg);
		// Only what == 1 is handled. It shows the notification on other, and only if the notify bar
		// is still enabled when the message arrives.
		switch (msg.what) {
		case 1: {
			if (AdStateHelper.isNotifybarEnabled(NewCleanApplication.appContext)) {
				other.showNotificationIfSupported();
			}
			break;
		}
		}
	}
}
