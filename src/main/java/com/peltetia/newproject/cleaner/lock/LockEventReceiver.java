/*
 * Turns the broadcasts registered by LockStateMonitor into lock-screen and unlock-screen launches.
 * Call events switch LockActivity off and back on. Screen-on and power-connected read the remote
 * lock config and, after about two seconds, post either ScheduledLockRunnable (hour window) or
 * LockRunnable (user setting). User-present does the same for the unlock screen, with a
 * three-second delay. Cover events from several vendors update the monitor's coverOpen flag and,
 * when the cover closes, send the finish-quick-charging broadcast. Both monitor fields refer to
 * the same LockStateMonitor, which CallStateListener also updates.
 */
package com.peltetia.newproject.cleaner.lock;

import ads.AppPrefs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.telephony.TelephonyManager;

import com.peltetia.newproject.cleaner.common.util.PrefsUtil;
import com.peltetia.newproject.cleaner.main.NewCleanApplication;
import com.newclean.ads.internal.bean.AdConfig;

class LockEventReceiver extends BroadcastReceiver {



	final LockStateMonitor monitor;
	final LockStateMonitor owner;

	LockEventReceiver(LockStateMonitor monitor, LockStateMonitor owner) {
		this.monitor = monitor;
		this.owner = owner;
	}

	@Override
	public void onReceive(final Context context, Intent intent) {


		final String action = intent.getAction();
		if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
			LockActivity.setEnabled(false);
		} else if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(action)) {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// The call state comes from TelephonyManager, not from the intent extras. The lock is
			// disabled while ringing or in a call and is enabled again once the phone is idle.
			switch (tm.getCallState()) {
				case TelephonyManager.CALL_STATE_RINGING:
					LockActivity.setEnabled(false);
					break;
				case TelephonyManager.CALL_STATE_OFFHOOK:

					LockActivity.setEnabled(false);
					break;
				case TelephonyManager.CALL_STATE_IDLE:
					// 挂机
					LockActivity.setEnabled(true);
					break;
			}
		} else if (Intent.ACTION_SCREEN_ON.equals(action)) {
			owner.screenOn = true;

			// The remote config is consulted only when isLockActEnabled returns false.
			monitor.locked = AppPrefs.isLockActEnabled(context);

			if (!monitor.locked) {
				boolean userLocked = AppPrefs.isUserLocked(context);
				String remoteLockConfig = AppPrefs.getRemoteLockState(context);
				AdConfig config = new AdConfig(remoteLockConfig);
				// Mode 0 does nothing. Mode 1 needs the app in the foreground and an hour window.
				// Any other mode shows the lock only if the user has enabled it.
				if (config.mode != 0) {
					if (config.mode == 1) {
						boolean isForeground = PrefsUtil.isAppInForeground(context);

						if (!isForeground) {
							return;
						}

						// Equal start and end hours count as no window, so nothing is posted.
						if (config.startHour != config.endHour) {
							Handler handler = new Handler();
							// The end hour is passed before the start hour, matching the
							// runnable's constructor order. The Handler binds to the looper of the
							// thread running onReceive.
							handler.postDelayed(new ScheduledLockRunnable(this, context, config.endHour, config.startHour, action), 2010L);
						}
					} else {
						if (userLocked) {
							Handler handler = new Handler();
							handler.postDelayed(new LockRunnable(this, context, action), 2010L);
						}
					}
				}

			}

		} else if (Intent.ACTION_POWER_CONNECTED.equals(action)) {
			boolean userLocked = AppPrefs.isUserLocked(context);
			String remoteLockConfig = AppPrefs.getRemoteLockState(context);
			AdConfig config = new AdConfig(remoteLockConfig);
			monitor.locked = AppPrefs.isLockActEnabled(context);

			if (!monitor.locked) {
				// The launcher list is reloaded on each power connect, so launchers installed
				// later are included. The lock is only considered while a launcher is on top.
				monitor.homePackages = monitor.loadHomePackages();
				boolean homeForeground = monitor.isHomeForeground();
				if (homeForeground) {
					if (config.mode != 0) {
						if (config.mode == 1) {
							boolean isForeground = PrefsUtil.isAppInForeground(context);

							if (!isForeground) {
								return;
							}

							if (config.startHour != config.endHour) {
								Handler handler = new Handler();
								handler.postDelayed(new ScheduledLockRunnable(this, context, config.endHour, config.startHour, action), 2010L);
							}

						} else {

							if (userLocked) {
								Handler handler = new Handler();
								handler.postDelayed(new LockRunnable(this, context, action), 2010L);
							}
						}
					}
				}
			}
		} else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
			owner.screenOn = false;

		} else if (action.equals("com.samsung.cover.OPEN")) {
			// If the extra is missing, coverOpen becomes false, which also sends the finish
			// broadcast.
			owner.coverOpen = intent.getBooleanExtra("coverOpen", false);

			if (!owner.coverOpen) {
				owner.service.sendBroadcast(
						new Intent(NewCleanApplication.getAppContext().getPackageName() + ".action_finish_quick_charging"));
			}
		} else if (action.equals("com.samsung.ssrm.COVER_OPEN")) {
			owner.coverOpen = intent.getBooleanExtra("coverOpen", false);

			if (!owner.coverOpen) {
				owner.service.sendBroadcast(
						new Intent(NewCleanApplication.getAppContext().getPackageName() + ".action_finish_quick_charging"));
			}
		} else if (action.equals("com.huawei.android.cover.STATE")) {
			owner.coverOpen = intent.getBooleanExtra("coverOpen", false);

			if (!owner.coverOpen) {
				owner.service.sendBroadcast(
						new Intent(NewCleanApplication.getAppContext().getPackageName() + ".action_finish_quick_charging"));
			}
		} else if (action.equals("com.lge.android.intent.action.ACCESSORY_COVER_EVENT")) {
			int value = intent.getIntExtra("com.lge.intent.extra.ACCESSORY_COVER_STATE",

					0);
			// An LG state of 0 counts as open, and 0 is also the default when the extra is
			// missing. Any other value counts as closed.
			owner.coverOpen = value == 0 ? true : false;

			if (!owner.coverOpen) {
				owner.service.sendBroadcast(
						new Intent(NewCleanApplication.getAppContext().getPackageName() + ".action_finish_quick_charging"));
			}
		} else if (action.equals(Intent.ACTION_USER_PRESENT) || action.equals("com.news.boost.clean.PRIVATE_ACTION_USER_PRESENT")) {
			long lastTime = AppPrefs.getUnlockTime(context);
			// Unlock events within 10 s of the stored time are dropped. For example, when the
			// system and private user-present broadcasts both follow a dismiss, only the first
			// passes. An event 4 s after the last returns here and leaves the stored time
			// unchanged.
			if ((System.currentTimeMillis() - lastTime) >= 10 * 1000) {
				AppPrefs.setUnlockTime(context, System.currentTimeMillis());
			} else {
				return;
			}
			// localUnlocked is only used when the mode is neither 0 nor 1.
			boolean localUnlocked = AppPrefs.isLocalUnlocked(context);
			{
				String remoteUnlockConfig = AppPrefs.getRemoteUnlockState(context);
				AdConfig config = new AdConfig(remoteUnlockConfig);
				if (config.mode != 0) {
					if (config.mode == 1) {
						boolean isForeground = PrefsUtil.isAppInForeground(context);

						if (!isForeground) {
							return;
						}

						if (config.startHour != config.endHour) {
							Handler handler = new Handler();
							handler.postDelayed(new UnlockCleanRunnable(this, context, config.endHour, config.startHour), 3000L);
						}
					} else {

						if (localUnlocked) {
							Handler handler = new Handler();
							handler.postDelayed(new LaunchUnlockRunnable(this, context), 3000L);
						}
					}
				}
			}
		}
	}
}
