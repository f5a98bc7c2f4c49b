/*
 * Android service that, on creation, sends an analytics event tagged with the stored country and
 * the application's startup stage. It starts AdCacheService when the remote cache state equals 1,
 * and it takes the lock monitor and trickle notification from their getInstance methods. Each
 * start command schedules a SupportServiceTask when the notify bar is enabled. SettingChangedEvent
 * messages from the EventBus switch the notification's visibility. onDestroy drops pending handler
 * tasks and releases the monitor, the notification and the bus registration.
 */
package com.peltetia.newproject.cleaner.common;

import ads.SettingChangedEvent;
import ads.AppPrefs;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import com.peltetia.newproject.cleaner.common.util.PrefsUtil;
import com.peltetia.newproject.cleaner.common.util.StringUtil;
import com.peltetia.newproject.cleaner.lock.LockStateMonitor;
import com.peltetia.newproject.cleaner.main.AdStateHelper;
import com.peltetia.newproject.cleaner.main.NewCleanApplication;
import com.newclean.ads.internal.service.AdCacheService;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewCleanerSupportService extends Service {
	private static final String TAG = NewCleanerSupportService.class.getSimpleName();
	private TrickleNotification trickleNotification;
	private LockStateMonitor lockMonitor;
	private LocationInfoBean locationInfo;
	private long maxWaitMillis;
	private final Handler handler = new Handler();

	/**
	 * Calls startForeground only below API 18, passing a null notification. Any exception from
	 * that call is swallowed.
	 */
	private void startForegroundIfNeeded() {
		try {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
				startForeground(9527518, null);
			}
		} catch (Exception e) {
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		locationInfo = new LocationInfoBean(this);
		HashMap<String, String> props = new HashMap<String, String>();
		props.put("country", locationInfo.getCountry());
		props.put("flag", NewCleanApplication.startupStage + "");
		MobclickAgent.onEvent(this, "create_support_service_count", props);

		if (AppPrefs.getRemoteCacheState(this) == 1)
			startService(new Intent(this, AdCacheService.class));

		lockMonitor = LockStateMonitor.getInstance(this);
		trickleNotification = TrickleNotification.getInstance(this);

		String preActiveDay = (String) PrefsUtil.get(this, "config", "splash_int_show_day", String.class, "");
		String today = PrefsUtil.getToday();
		int activedCount = (Integer) PrefsUtil.get(this, "config", "splash_int_show_count", Integer.class, 0);
		boolean isNewUser = (Boolean) PrefsUtil.get(this, "config", "is_new_user", Boolean.class, true);

		// The wait defaults to 10000 ms. A positive value from getAdReqInterval, called with 5, is
		// read as seconds: 5 becomes 5000 ms. Zero or a negative value keeps 10000.
		maxWaitMillis = 10 * 1000;

		long remoteTime = AppPrefs.getAdReqInterval(this, 5);

		if (remoteTime > 0) {
			maxWaitMillis = remoteTime * 1000;
		}

		long lastActiveMillis = (Long) PrefsUtil.get(this, "config", "service_int_loaded_time", Long.class, 0L);
		if (System.currentTimeMillis() - lastActiveMillis >= this.maxWaitMillis && activedCount >= 3 && !StringUtil.isEmpty(preActiveDay) && !preActiveDay.equals(today))
			;

		startForegroundIfNeeded();

		if (!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);

		MobclickAgent.onResume(this);
	}

	@Override
	public void onDestroy() {
		// The true argument also removes the foreground notification.
		stopForeground(true);
		// A null token clears every callback and message queued on this handler.
		handler.removeCallbacksAndMessages(null);

		if (lockMonitor != null) {
			lockMonitor.destroy();
		}
		if (trickleNotification != null) {
			trickleNotification.destroy();
		}

		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}

		super.onDestroy();
	}

	/**
	 * Runs on an EventBus background thread. Any exception from the call, including one from a
	 * null trickleNotification, is printed and not rethrown.
	 */
	@Subscribe(threadMode = ThreadMode.ASYNC)
	public void onEventAsync(SettingChangedEvent event) {
		try {
			trickleNotification.setNotificationVisible(event.getValue());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);

		if (AdStateHelper.isNotifybarEnabled(this)) {
			// The Handler binds to the main looper, so the task runs there after 1 s, unless the
			// service is destroyed first. It is posted only while the notify bar is enabled.
			handler.postDelayed(new SupportServiceTask(this), 1000L);
		}

		// Once killed, the service is not recreated until it is started again.
		return START_NOT_STICKY;
	}

	/**
	 * Unlike the event handler, this direct call has no exception guard, so failures reach the
	 * caller.
	 */
	public void setNotificationVisible(boolean visible) {
		trickleNotification.setNotificationVisible(visible);
	}
}
