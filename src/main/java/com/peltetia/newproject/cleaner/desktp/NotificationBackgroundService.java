/*
 * Each start looks up the alarm PendingIntent with FLAG_NO_CREATE, using the same request code 0
 * and intent as creation so the lookup matches, and sets the repeating alarm only when none is
 * found. The first reminder comes one interval, twelve hours, after that start.
 */
package com.peltetia.newproject.cleaner.desktp;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Keeps the cleaning reminder scheduled: a repeating alarm to AlarmReceiver, set once and left
 * alone while it is pending, so the starts from every process and every alarm do not push it back.
 */
public class NotificationBackgroundService extends Service {
	/** Time between two reminders. */
	static final long INTERVAL = AlarmManager.INTERVAL_HALF_DAY;

	@Override
	public IBinder onBind(Intent intent) {
		return new ServiceBinder(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Intent alarmIntent = new Intent(this, AlarmReceiver.class);
		if (PendingIntent.getBroadcast(this, 0, alarmIntent, PendingIntent.FLAG_NO_CREATE) == null) {
			PendingIntent pi = PendingIntent.getBroadcast(this, 0, alarmIntent, 0);
			AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + INTERVAL, INTERVAL, pi);
		}
		// A killed service is not restarted; the alarm keeps firing without it.
		return START_NOT_STICKY;
	}
}
