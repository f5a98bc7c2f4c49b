/*
 * Reacts to package broadcasts. It checks the app-change policy, starts NewCleanerSupportService,
 * stores the context, and hands the changed package name to PackageChangeTask. That task may later
 * call launchIntent to open an activity through the stored context.
 */
package com.peltetia.newproject.cleaner.outer;

import ads.AppPrefs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.peltetia.newproject.cleaner.common.NewCleanerSupportService;
import com.peltetia.newproject.cleaner.common.util.PrefsUtil;
import com.newclean.ads.internal.bean.AdConfig;

public class AppChangeReceiver extends BroadcastReceiver {
	private String tag = AppChangeReceiver.class.getSimpleName();
	private Context context;
	String appName;
	final AppChangeHandler launcher = new AppChangeHandler(this);
	
	/**
	 * Ignores calls made before onReceive stored a context, and null intents.
	 */
	final void launchIntent(Intent intent) {
		if(context != null && intent != null){
			context.startActivity(intent);
		}
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		AdConfig config = new AdConfig(AppPrefs.getAppChangePolicy(context));
		// State 0 always stops. State 1 stops unless count checking is on and count differs from
		// maxCount. Any other state goes on.
		if (config.state == 0 || (config.state == 1
                && !(PrefsUtil.isCountCheckEnabled(context)
                && config.count != config.maxCount))) {
			return;
		}
		
		context.startService(new Intent(context, NewCleanerSupportService.class));
		this.context = context;
		// For package broadcasts, the data URI's scheme-specific part is the package name. Events
		// for this app's own package are skipped.
		String pkgName = intent.getData() == null ? null : intent.getData().getSchemeSpecificPart();
		if (!TextUtils.isEmpty(pkgName) && !context.getPackageName().equals(pkgName)){
			new PackageChangeTask(this, intent, context, pkgName).execute();
		}
	}

}
