/*
 * Tracks the phone's call state for the shared LockStateMonitor. Ringing and off-hook set its
 * inCall flag, and idle clears it. On ringing it also sends the package-prefixed
 * finish-quick-charging broadcast through the monitor's service, so any screen listening for that
 * action can close when a call arrives.
 */
package com.peltetia.newproject.cleaner.lock;

import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.peltetia.newproject.cleaner.main.NewCleanApplication;

class CallStateListener extends PhoneStateListener {
	final LockStateMonitor monitor;
	final LockStateMonitor owner;

	CallStateListener(LockStateMonitor monitor, LockStateMonitor owner) {
		this.monitor = monitor;
		this.owner = owner;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {

		switch (state) {
			case TelephonyManager.CALL_STATE_RINGING:
				owner.inCall = true;
				owner.service.sendBroadcast(
						new Intent(NewCleanApplication.getAppContext().getPackageName() + ".action_finish_quick_charging"));
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
				owner.inCall = true;
				break;
			case TelephonyManager.CALL_STATE_IDLE:
				owner.inCall = false;
				break;
		}
	}
}
