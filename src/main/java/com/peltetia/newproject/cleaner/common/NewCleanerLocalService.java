/*
 * Android started service that, in onCreate, registers a receiver for package add and remove
 * broadcasts, marks the application ready, and starts four threads, each handed this service. The
 * repository, cacheManager, taskManager and appLabels fields are not assigned here, so getters
 * such as refreshPackages, getWhitelist and getCacheDatabase need another piece of code to set
 * them first. The service registers with the default EventBus and posts a StartupEvent at the end
 * of onCreate. onDestroy releases the managers, the receiver and the bus registration.
 */
package com.peltetia.newproject.cleaner.common;

import core.AdLoadedEvent;
import ads.BatteryMonitor;
import ads.CacheCleanerManager;
import ads.EmptyHolder;
import ads.EmptyHolder2;
import ads.IgnoreManager;
import core.NetworkChangedEvent;
import core.StartupEvent;
import core.TaskManager;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.peltetia.newproject.cleaner.boost.bean.ProcessCleaner;
import com.peltetia.newproject.cleaner.common.util.CacheDatabase;
import com.peltetia.newproject.cleaner.common.util.CacheMapFactory;
import com.peltetia.newproject.cleaner.main.NewCleanApplication;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.concurrent.CopyOnWriteArraySet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewCleanerLocalService extends Service {

	private PackageChangeReceiver packageReceiver;
	private Timer timer;
	private NewCleanApplication application;
	IgnoreManager repository;
	ProcessCleaner boostController;
	public CacheCleanerManager cacheManager;
	private CacheMapFactory cacheHelper;
	private Thread initThread;
	private Thread workerThread;
	/**
	 * Created in onCreate as a CopyOnWriteArraySet, so a reader iterating it sees a snapshot while
	 * refreshPackages adds entries. Callers get this live set, not a copy.
	 */
	public Set pendingPackages;
	public TaskManager taskManager;
	/**
	 * Reset to false in onCreate and returned unchanged by isStarted.
	 */
	public boolean initialized;
	public static BatteryMonitor batteryMonitor;
	public Map appLabels;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		cacheHelper = new CacheMapFactory(this);
		packageReceiver = new PackageChangeReceiver();
		packageReceiver.service = this;
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		filter.addDataScheme("package");
		registerReceiver(packageReceiver, filter);

		application = (NewCleanApplication) getApplication();
		application.setReady(true);

		// Allocated before the threads below start, so any of them that reaches refreshPackages
		// finds a non-null set.
		pendingPackages = new CopyOnWriteArraySet();
		initialized = false;

		// None of these threads is joined, so they run and finish in no fixed order relative to
		// each other or to the rest of onCreate.
		new Thread(new CacheMapLoader(this)).start();

		initThread = new Thread(new ServiceInitTask(this));
		initThread.start();

		workerThread = new Thread(new DelayedFieldLoader(this, this));
		workerThread.start();

		if (!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);

		new Thread(new LocalServiceTask(this, this)).start();

		// commit writes synchronously on the main thread, so the torch flag reads false at every
		// service creation.
		application.getPreferences().edit().putBoolean("is_torch_on", false).commit();

		EventBus.getDefault().post(new StartupEvent());
	}

	@Override
	public void onDestroy() {
		// These four are null-checked because onCreate never assigns them itself.
		if (boostController != null)
			boostController.unregister();
		if (repository != null)
			repository.unregister();
		if (taskManager != null)
			taskManager.unregister();
		if (timer != null)
			timer.cancel();
		// No null check is needed because onCreate always assigns and registers this receiver.
		unregisterReceiver(packageReceiver);
		if (EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.ASYNC)
	public void onEventAsync(NetworkChangedEvent event) {
	}

	@Subscribe(threadMode = ThreadMode.ASYNC)
	public void onEventAsync(AdLoadedEvent event) {
	}

	@Subscribe(threadMode = ThreadMode.ASYNC)
	public void onEventAsync(EmptyHolder event) {
	}

	@Subscribe(threadMode = ThreadMode.ASYNC)
	public void onEventAsync(EmptyHolder2 event) {
	}

	/**
	 * Runs for each start request. It registers with the bus only if that is missing, then moves
	 * the service to the foreground under notification id 1.
	 */
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);

		if (!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);

		Notification notification = new Notification.Builder(this).setSmallIcon(2130837597).setTicker("Foreground Service Started.")
				.setWhen(System.currentTimeMillis()).setContentTitle("Foreground Service").setContentText("Foreground Service Started.").build();

		startForeground(1, notification);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		application = (NewCleanApplication) getApplication();
		// The super call gets START_FLAG_REDELIVERY in place of the received flags, which are not
		// forwarded. The restart mode comes from Service's default return value.
		return super.onStartCommand(intent, START_FLAG_REDELIVERY, startId);
	}

	public Set getPackages() {
		return refreshPackages();
	}

	/**
	 * Reports false until cacheManager has been assigned, then whatever the manager's isReady
	 * returns.
	 */
	public boolean isWorking() {
		if (cacheManager == null)
			return false;
		return cacheManager.isReady();
	}

	/**
	 * Adds every whitelist entry into pendingPackages and returns that same set. When the
	 * application timestamp is 0, the set is cleared first. Example: pending {a,b} and whitelist
	 * [b,c] give {b,c} at timestamp 0, and {a,b,c} otherwise. Throws NullPointerException if
	 * repository is still null.
	 */
	public Set refreshPackages() {
		List whiteList = repository.getJunkWhitelist();
		if (((NewCleanApplication) getApplication()).getTimestamp() == 0L) {
			if (pendingPackages != null)
				pendingPackages.clear();
		}
		for (Iterator iterator = whiteList.iterator(); iterator.hasNext();) {
			String packageName = (String) iterator.next();
			pendingPackages.add(packageName);
		}

		return pendingPackages;
	}

	public Set<String> getWhitelist() {
		return repository.getAllowedPackageSet();
	}

	public boolean isStarted() {
		return initialized;
	}

	/**
	 * Throws NullPointerException if called before cacheManager is assigned.
	 */
	public CacheDatabase getCacheDatabase() {
		return cacheManager.getCacheDatabase();
	}

	public Map getAppLabels() {
		return appLabels;
	}
}
