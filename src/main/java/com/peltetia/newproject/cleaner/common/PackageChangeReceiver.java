package com.peltetia.newproject.cleaner.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class PackageChangeReceiver extends BroadcastReceiver {
	
	public NewCleanerLocalService service;

	@Override
	public void onReceive(Context context, Intent intent) {
		
		// Broadcasts that arrive before a service is attached and initialized are dropped, not
		// queued.
		if (service == null) {
			return;
		}
		
		if (!service.initialized) {
			return;
		}
		// which package is installed or removed
		if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
			
			// remove package from map
			final String packageName = intent.getDataString().split(":")[1];
			// The data string has the form "package:com.example.app", so element 1 of the split is
			// the package name.
			service.appLabels.remove(packageName);

		}
		{
			if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
				
				// add new package to map
				final String packageName = intent.getDataString().split(":")[1];
				final PackageManager pm = context.getPackageManager();
				// If the package can't be found, the label stays empty and the map still gets an
				// entry.
				String label = "";
				try {
					label = pm.getApplicationLabel(
							pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA)).toString();
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				service.appLabels.put(packageName, label);
			}
		}
	}
}
