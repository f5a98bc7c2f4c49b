/*
 * Handles one package broadcast off the main thread. doInBackground runs processIntent, which sets
 * NewCleanApplication.startupStage from the intent action. For an added or removed package, it
 * also puts the app's name into the receiver's shared appName field. When more than a day has
 * passed since the stored install time, it builds an intent for AppCleanActivity and posts it
 * through the receiver's launcher handler with a 200 ms delay. processIntent returns null, and
 * onPostExecute hands that to onResult, which does nothing.
 */
package com.peltetia.newproject.cleaner.outer;

import ads.AppPrefs;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Message;
import android.text.format.DateUtils;

import com.peltetia.newproject.cleaner.common.util.PrefsUtil;
import com.peltetia.newproject.cleaner.main.NewCleanApplication;

class PackageChangeTask extends AsyncTask {
    final AppChangeReceiver receiver;
    private final Intent intent;
    private final Context context;
    private final String packageName;

    PackageChangeTask(AppChangeReceiver receiver, Intent intent, Context context, String pkgName){
        this.receiver = receiver;
        this.intent = intent;
        this.context = context;
        packageName = pkgName;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed whenever the context is not an activity. The isInstall
     * extra is a string: "1" for an added package and "0" for a removed one.
     */
    private Intent buildCleanIntent(String pkgName, String appName, String isInstall){
        Intent cleanIntent = new Intent(context, AppCleanActivity.class);
        cleanIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        cleanIntent.putExtra("isinstall", isInstall);
        cleanIntent.putExtra("appname", appName);
        cleanIntent.putExtra("packagename", pkgName);
        return cleanIntent;
    }

    /**
     * sendMessageDelayed queues the message on the launcher handler's thread, so the activity is
     * started there after 200 ms rather than on this background thread.
     */
    private void scheduleIntent(Intent intent){
        Message msg = new Message();
        msg.what = 8193;
        msg.obj = intent;
        receiver.launcher.sendMessageDelayed(msg, 200L);
    }

    protected Object doInBackground(final Object... params){
        return processIntent();
    }

    protected void onPostExecute(Object result){
        onResult((String)result);
    }

    protected String processIntent(final Void ... params) {
        // Every other action, the three package actions included, sets stage 2. getAction must not
        // return null here, or equals throws.
        if (intent.getAction().equals("com.news.boost.clean.start_support_service"))
            NewCleanApplication.startupStage = 3;
        else
            NewCleanApplication.startupStage = 2;
        if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
            final PackageManager packageManager = this.context.getPackageManager();
            try {
                // If the package cannot be found, its package name stands for its label, in the
                // prompt and in the record.
                final ApplicationInfo applicationInfo = packageManager.getPackageInfo(this.packageName, 0).applicationInfo;
                // appName lives on the receiver, so it is written from this background thread and
                // later read by buildCleanIntent.
                receiver.appName = applicationInfo.loadLabel(packageManager).toString();
            }
            catch (PackageManager.NameNotFoundException ex) {
                ex.printStackTrace();
                receiver.appName = this.packageName;
            }
            // The clean screen is scheduled only after more than a day (24 h) since the stored
            // install time. The name is recorded either way.
            if (System.currentTimeMillis() - AppPrefs.getInstallTime(this.context) > DateUtils.DAY_IN_MILLIS) {
                scheduleIntent(buildCleanIntent(packageName, receiver.appName, "1"));
            }
            PrefsUtil.recordInstalledApp(this.context, this.packageName, receiver.appName);
        }
        // The name comes from PrefsUtil.getStoredAppName, not from the package manager. The added
        // branch saves names with recordInstalledApp.
        if (intent.getAction().equals("android.intent.action.PACKAGE_REMOVED")) {
            receiver.appName = PrefsUtil.getStoredAppName(this.context, this.packageName);
            if (System.currentTimeMillis() - AppPrefs.getInstallTime(this.context) > DateUtils.DAY_IN_MILLIS){
                scheduleIntent(buildCleanIntent(packageName, receiver.appName, "0"));
            }
        }
        if (intent.getAction().equals("android.intent.action.PACKAGE_REPLACED")) {}
        // The result is always null, so onPostExecute casts null to String and onResult receives
        // null.
        return null;
    }


    protected void onResult(final String result) {
    }
}
