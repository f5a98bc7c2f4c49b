package com.peltetia.newproject.cleaner.common;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.peltetia.newproject.cleaner.R;
import com.peltetia.newproject.cleaner.boost.PBActivity;
import com.peltetia.newproject.cleaner.junk.JCActivity;
import com.peltetia.newproject.cleaner.main.AdStateHelper;
import com.peltetia.newproject.cleaner.main.GuideActivity;
import com.peltetia.newproject.cleaner.main.MainActivity;
import com.peltetia.newproject.cleaner.main.NewCleanApplication;
import com.peltetia.newproject.cleaner.softwaremanager.UserActivity;

/**
 * Process-wide singleton. It owns the ongoing toolbar notification with id 10002 and a receiver
 * for battery and button broadcasts.
 */
public class TrickleNotification {
	private static TrickleNotification instance = null;
	int intervalSeconds = 15;
	int elapsed;
	int notifyCount;
	double ratio = 3.9;
	boolean started = false;
	boolean enabled = false;
	private long lastTime = 0;
	private NewCleanerSupportService service;
	private NewCleanApplication application;
	private final BroadcastReceiver receiver = new BatteryStatusReceiver(
			this, this);
	Handler handler = new UpdateHandler(this, this);

	private TrickleNotification(NewCleanerSupportService ctx) {
		service = ctx;
		application = (NewCleanApplication) ctx.getApplication();

		IntentFilter filters = new IntentFilter();
		filters.addAction(Intent.ACTION_BATTERY_CHANGED);
		filters.addAction("com.notifications.intent.action.ButtonClick");
		filters.addAction("stop_trickle_action");
		filters.addAction("update_countdown_action");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			service.registerReceiver(receiver, filters);
			if (AdStateHelper.isNotifybarEnabled(ctx)) {
				// Message 1, sent after 500 ms, makes UpdateHandler show the notification if the
				// notify bar is enabled at that point.
				handler.sendEmptyMessageDelayed(1, 500);
			}
		}
	}

	public static TrickleNotification getInstance(NewCleanerSupportService ctx) {

		// The first service passed is kept until destroy. Later ctx arguments are
		// ignored.
		if (instance != null) {
			return instance;
		}

		instance = new TrickleNotification(ctx);
		return instance;
	}

	public void destroy() {
		// Cleared first, so the next service's getInstance builds a live instance.
		instance = null;
		handler.removeMessages(1);
		cancelNotification();
		try {
			// Unregistering throws if the receiver was never registered, as below API 11. That
			// exception is ignored here.
			service.unregisterReceiver(receiver);
		} catch (Exception e) {
		}
	}

	/**
	 * Cancels the toolbar notification.
	 */
	public void cancelNotification() {
		final NotificationManager nm = (NotificationManager) service
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Uses the same id 10002 as showNotification, so this removes that notification.
		nm.cancel(10002);
	}

	/**
	 * Sets status bar icon visibility.
	 * 
	 * @param visible
	 *            Visibility
	 */
	public void setNotificationVisible(boolean visible) {
		if (!visible) {
			cancelNotification();
		} else {
			// A level above 10 is the same condition as the >= 11 check in the constructor.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
				handler.sendEmptyMessageDelayed(1, 500);
			}
		}
	}

	/**
	 * Shows the toolbar notification on API levels above 14.
	 */
	public void showNotificationIfSupported() {
		// The message is sent from API 11, but showing needs API 15 or higher. On levels 11 to 14
		// the delayed message does nothing.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			try {
				showNotification();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}

	@SuppressWarnings("deprecation")
	private void showNotification() {
		final NotificationCompat.Builder builder = new NotificationCompat.Builder(
				service);
		builder.setOngoing(true);
		builder.setPriority(NotificationCompat.PRIORITY_MAX);
		builder.setWhen(lastTime);

		final RemoteViews mContentView = new RemoteViews(
				service.getPackageName(),
				R.layout.notification_charging_layout);
		mContentView.setImageViewResource(R.id.batt_icon,
				R.drawable.battery100);

		mContentView.setTextViewText(
				R.id.charginglabel,
				service.getResources().getString(
						R.string.trickle_charge_charging_text));

		if (true) {
			Intent intent = new Intent(service, GuideActivity.class);
			// NEW_TASK is required to start an activity from a service context. CLEAR_TASK only
			// works together with it and empties that task first.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			// The Clean button opens GuideActivity, with "to" naming MainActivity. The other
			// buttons open their target directly.
			intent.putExtra("from", "toolbar");
			intent.putExtra("to",
					MainActivity.class.getSimpleName());

			// Each button has its own request code (1, 2, 3, 5). FLAG_UPDATE_CURRENT replaces the
			// extras of a matching PendingIntent that already exists.
			PendingIntent pi = PendingIntent.getActivity(service, 1, intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			mContentView.setOnClickPendingIntent(R.id.buttonClean, pi);
		}
		if (true) {
			Intent intent = new Intent(service, PBActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			intent.putExtra("from", "toolbar");
			intent.putExtra("to",
					PBActivity.class.getSimpleName());

			PendingIntent pi = PendingIntent.getActivity(service, 2, intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			mContentView.setOnClickPendingIntent(R.id.buttonBoost, pi);
		}
		if (true) {
			Intent intent = new Intent(service, UserActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			intent.putExtra("from", "toolbar");
			intent.putExtra("to",
					UserActivity.class.getSimpleName());

			PendingIntent pi = PendingIntent.getActivity(service, 3, intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			mContentView.setOnClickPendingIntent(R.id.buttonCPU, pi);
		}
		if (true) {
			Intent intent = new Intent(service, JCActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			intent.putExtra("from", "toolbar");
			intent.putExtra("to",
					JCActivity.class.getSimpleName());

			PendingIntent pi = PendingIntent.getActivity(service, 5, intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			mContentView.setOnClickPendingIntent(R.id.buttonJunk, pi);
		}

		builder.setContent(mContentView);
		builder.setSmallIcon(R.drawable.bat_charge);
		Notification notify = builder.build();
		// This assignment replaces every flag the builder set with FLAG_ONGOING_EVENT alone.
		notify.flags = Notification.FLAG_ONGOING_EVENT;
		NotificationManager mNotificationManager = (NotificationManager) service
				.getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.notify(10002, notify);
	}

	static int divideCount(TrickleNotification notification, int intervalSec) {
		// Divides elapsed in place and returns the new value. For example, elapsed 47 with
		// interval 15 stores and returns 3. An interval of 0 throws ArithmeticException.
		return notification.elapsed /= intervalSec;
	}

}
