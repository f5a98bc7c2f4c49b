/*
 * Process-wide setup and shared state for the app. attachBaseContext starts a DaemonClient
 * configured with two service/receiver process pairs before onCreate runs. onCreate publishes the
 * instance and application context through static fields, runs initApp only in the main process,
 * and then sets up analytics, SDKs, install time and the notification background service in every
 * process. Static and instance fields such as startupStage, the tracker and the cache map are
 * shared by the app's screens through getInstance.
 */
package com.peltetia.newproject.cleaner.main;

import ads.AppInitializer;
import ads.AppPrefs;
import ads.LocationFetcher;
import ads.ServiceInfoFetcher;
import core.StartupEvent;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.peltetia.newproject.cleaner.common.bean.RunningProcessBean;
import com.peltetia.newproject.cleaner.common.util.AppInitHelper;
import com.peltetia.newproject.cleaner.common.util.PrefsUtil;
import com.peltetia.newproject.cleaner.common.util.ResourceInfo;
import com.peltetia.newproject.cleaner.common.util.StringUtil;
import com.peltetia.newproject.cleaner.desktp.NotificationBackgroundService;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.marswin89.marsdaemon.DaemonClient;
import com.marswin89.marsdaemon.DaemonConfigurations;
import com.marswin89.marsdaemon.service.Receiver1;
import com.marswin89.marsdaemon.service.Receiver2;
import com.marswin89.marsdaemon.service.Service1;
import com.marswin89.marsdaemon.service.Service2;
import com.peltetia.newproject.cleaner.common.LocationInfoBean;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NewCleanApplication extends Application {
    /**
     * Starts at 0; GuideActivity sets it to 1 just before starting its services.
     */
    public static int startupStage = 0;
    public static ArrayList<RunningProcessBean> boostedProcesses;
    public static boolean isBackground;
    public static String currentProcess;
    public static Context storedContext;
    public static Context appContext;
    public static int batteryLevel;
    public static int launchMode;
    /**
     * Set at the start of onCreate; getInstance returns null until then.
     */
    public static NewCleanApplication instance;
    private Map<String, List<ResourceInfo>> cacheMap;
    private Set pendingSet;
    private long timestamp;
    private Tracker tracker;
    private DaemonClient daemonClient;
    private HashSet selectedItems;
    private long lastCheck = 0;
    private long lastSync = 0;
    private long delayMillis = 3000;
    private boolean ready;
    private boolean loaded;

    public static void postStartupEvent() {
        EventBus.getDefault().post(new StartupEvent());
    }

    public static NewCleanApplication getInstance() {
        return instance;
    }

    private void initAnalytics() {
        try {
            MobclickAgent.setScenarioType(appContext, MobclickAgent.EScenarioType.E_UM_NORMAL);
            MobclickAgent.setDebugMode(false);
            MobclickAgent.setCatchUncaughtExceptions(true);
            MobclickAgent.openActivityDurationTrack(false);
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        }
    }

    /**
     * The two configurations name separate process suffixes, each with its own service and
     * receiver class; the listener receives this application.
     */
    private DaemonConfigurations createDaemonConfigurations() {
        DaemonConfigurations.DaemonConfiguration daemonConfiguration = new DaemonConfigurations.DaemonConfiguration("com.news.boost.clean:process1", Service1.class.getCanonicalName(), Receiver1.class.getCanonicalName());
        DaemonConfigurations.DaemonConfiguration daemonConfiguration2 = new DaemonConfigurations.DaemonConfiguration("com.news.boost.clean:process2", Service2.class.getCanonicalName(), Receiver2.class.getCanonicalName());
        DaemonStartListener daemonStartListener = new DaemonStartListener(this);
        return new DaemonConfigurations(daemonConfiguration, daemonConfiguration2, daemonStartListener);
    }

    /**
     * The country code chooses the path: when StringUtil.isChinaCode accepts it, the location is
     * fetched and a report task is posted 2000 ms later, otherwise service info is fetched under
     * the application class's simple name. Both paths then clear the lock act state and save the
     * install flag.
     */
    private static void initApp(Context context) {
        if (StringUtil.isChinaCode(new LocationInfoBean(context).getCountryCode())) {
            LocationFetcher.getInstance(context).fetchLocation();
            new Handler().postDelayed(new ReportAppClassTask(context), 2000);
        } else {
            ServiceInfoFetcher.getInstance(context, context.getApplicationContext().getClass().getSimpleName()).fetchServiceInfo();
        }
        AppPrefs.setLockActState(context, false);
        PrefsUtil.saveInstallFlag(context);
    }

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    protected void attachBaseContext(Context context) {
        // The daemon client is hooked in here, before onCreate, using the base context just
        // attached.
        super.attachBaseContext(context);
        this.daemonClient = new DaemonClient(createDaemonConfigurations());
        this.daemonClient.onAttachBaseContext(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Both statics are set first because the code below, and any later getInstance or
        // getAppContext caller, depends on them.
        instance = this;
        appContext = getApplicationContext();
        // initApp runs only in the main process; everything after this check runs in every process
        // the app starts.
        if (PrefsUtil.getCurrentProcessName(appContext).equalsIgnoreCase(PrefsUtil.getMainProcessName())) {
            initApp(appContext);
        }
        isBackground = false;
        boostedProcesses = null;
        initAnalytics();
        AppInitHelper.init(this);
        getTracker();
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        AppInitializer.init(this);
        // Sets the install time only while it is still 0, the same check that MainActivity
        // repeats.
        if (AppPrefs.getInstallTime(appContext) == 0) {
            AppPrefs.setInstallTime(appContext, System.currentTimeMillis());
        }
        startService(new Intent(appContext, NotificationBackgroundService.class));
    }

    public SharedPreferences getPreferences() {
        // The file name is the package name with ".preferences" added, opened in private mode.
        return getSharedPreferences(getAppContext().getPackageName() + ".preferences", Context.MODE_PRIVATE);
    }

    /**
     * Created lazily on first use and then reused; synchronized so that concurrent first calls
     * cannot build two trackers. Hits are dispatched every 1800 seconds.
     */
    public synchronized Tracker getTracker() {
        if (this.tracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            analytics.setLocalDispatchPeriod(1800);
            this.tracker = analytics.newTracker("UA-00000000-0");
            this.tracker.enableAdvertisingIdCollection(true);
            this.tracker.enableAutoActivityTracking(true);
            this.tracker.enableExceptionReporting(true);
        }
        return this.tracker;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setProcessList(List list) {
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    /**
     * Returns 0 when the package lookup fails, the same value the install-time checks treat as
     * unset.
     */
    public long getFirstInstallTime() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public Map<String, List<ResourceInfo>> getCacheMap() {
        return this.cacheMap;
    }

    public void setCacheMap(Map<String, List<ResourceInfo>> map) {
        this.cacheMap = map;
    }

    /**
     * Created on first access, so callers never get null, and the same set is shared across
     * callers.
     */
    public HashSet getSelectedItems() {
        if (this.selectedItems == null) {
            this.selectedItems = new HashSet();
        }
        return this.selectedItems;
    }

    public Set getPendingSet() {
        return this.pendingSet;
    }
}
