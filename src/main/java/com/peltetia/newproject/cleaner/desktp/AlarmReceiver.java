/*
 * Builds a cleaning reminder from one of three randomly chosen title and text pairs. Each reminder
 * opens UnLockCleanActivity in a new task and uses the app icon, a fixed large image, the default
 * notification sound and a vibration pattern. The reminder dismisses itself when tapped.
 * pickRandomStyle and getDefaultSoundUri are public static helpers that hold no state.
 */
package com.peltetia.newproject.cleaner.desktp;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.peltetia.newproject.cleaner.R;
import com.peltetia.newproject.cleaner.lock.unlock.UnLockCleanActivity;
import com.peltetia.newproject.cleaner.main.AdStateHelper;

import java.util.Random;

/**
 * Posts one cleaning reminder when the notify bar is enabled, then always starts
 * NotificationBackgroundService.
 */
public class AlarmReceiver extends BroadcastReceiver{
	@Override
	public void onReceive(Context context, Intent intent) {
		// The received intent carries no data that the notification path reads.
		showNotification(context, intent);
	}
	
	private void showNotification(Context context,final Intent it){
		// Only the notification depends on this setting; the service start below sits outside the
		// check.
		if(AdStateHelper.isNotifybarEnabled(context)){
			Intent intent = new Intent(context, UnLockCleanActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Request code 4 with FLAG_UPDATE_CURRENT reuses the same pending intent on every
			// alarm instead of adding a new one each time.
			PendingIntent contentIntent = PendingIntent.getActivity(
					context, 4, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			// Returns 0, 1 or 2; 0 falls to the else branch below.
			int style = pickRandomStyle();
			NotificationManager nm = (NotificationManager) context.getSystemService(
					Context.NOTIFICATION_SERVICE);
			// The three branches differ only in their ticker, title and content strings.
			if (style == 1) {
				// The vibration pattern waits 500 ms, then vibrates for 200 ms.
				Notification notif = new NotificationCompat.Builder(context)
					.setTicker(context.getString(R.string.noti_dialog_title_1))
					.setSmallIcon(context.getApplicationInfo().icon).setLargeIcon(
							BitmapFactory.decodeResource(context.getResources(), R.drawable.clean_btn_img_4))
							.setContentTitle(context.getString(R.string.noti_dialog_title_1))
							.setContentText(context.getString(R.string.noti_dialog_content_1))
							.setAutoCancel(true)
							.setOngoing(false)
							.setSound(getDefaultSoundUri())
							.setVibrate(new long[]{500,200})
							.setContentIntent(contentIntent).build();
				// Every style posts under id 12250, so a newer reminder replaces the one already
				// shown rather than stacking.
				nm.notify(12250, notif);
			} else if (style == 2) {
				Notification notif = new NotificationCompat.Builder(context)
					.setTicker(context.getString(R.string.noti_dialog_title_2))
					.setSmallIcon(context.getApplicationInfo().icon).setLargeIcon(
							BitmapFactory.decodeResource(context.getResources(), R.drawable.clean_btn_img_4))
							.setContentTitle(context.getString(R.string.noti_dialog_title_2))
							.setContentText(context.getString(R.string.noti_dialog_content_2))
							.setAutoCancel(true)
							.setOngoing(false)
							.setSound(getDefaultSoundUri())
							.setVibrate(new long[]{500,200})
							.setContentIntent(contentIntent).build();
				nm.notify(12250, notif);
			} else {
				Notification notif = new NotificationCompat.Builder(context)
					.setTicker(context.getString(R.string.noti_dialog_title_0))
					.setSmallIcon(context.getApplicationInfo().icon).setLargeIcon(
							BitmapFactory.decodeResource(context.getResources(), R.drawable.clean_btn_img_4))
							.setContentTitle(context.getString(R.string.noti_dialog_title_0))
							.setContentText(context.getString(R.string.noti_dialog_content_0))
							.setAutoCancel(true)
							.setOngoing(false)
							.setSound(getDefaultSoundUri())
							.setVibrate(new long[]{500,200})
							.setContentIntent(contentIntent).build();
				nm.notify(12250, notif);
			}
		}
		// Runs even when the notify bar is disabled.
		context.startService(new Intent(context, NotificationBackgroundService.class));
	}
	
	/**
	 * nextInt(10) gives 0 to 9, and modulo 3 skews the result: 0, 3, 6 and 9 give 0 (4 in 10), 1,
	 * 4 and 7 give 1, and 2, 5 and 8 give 2 (3 in 10 each).
	 */
	public static int pickRandomStyle() {
		return (new Random().nextInt(10)) % 3;
	}
	
	public static Uri getDefaultSoundUri() {
		return RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
	}

}
