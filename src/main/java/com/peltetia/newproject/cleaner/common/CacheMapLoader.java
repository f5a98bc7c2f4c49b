/*
 * Builds both maps locally over every installed app, then publishes them at the end: the labels to
 * the service and the per-package cache lists to the application. initialized is set only after
 * that. Each package gets one ResourceInfo per storage root from CacheMapFactory, named with the
 * app's label.
 */
package com.peltetia.newproject.cleaner.common;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.peltetia.newproject.cleaner.common.util.CacheMapFactory;
import com.peltetia.newproject.cleaner.common.util.ResourceInfo;
import com.peltetia.newproject.cleaner.main.NewCleanApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the installed apps: their labels into the service's appLabels, and the cache folders each
 * keeps on storage into the application's cache map. The service counts as started after this.
 */
class CacheMapLoader implements Runnable {
	final NewCleanerLocalService service;

	CacheMapLoader(NewCleanerLocalService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		PackageManager pm = service.getPackageManager();
		List<String> roots = new CacheMapFactory(service).getPaths();
		// Maps package name to label.
		Map labels = new HashMap();
		Map<String, List<ResourceInfo>> cacheMap = new HashMap<String, List<ResourceInfo>>();
		// Flag 0 lists all installed apps with the default info.
		for (ApplicationInfo app : pm.getInstalledApplications(0)) {
			String label = app.loadLabel(pm).toString();
			labels.put(app.packageName, label);
			List<ResourceInfo> caches = new ArrayList<ResourceInfo>();
			for (String root : roots) {
				// Each app keeps its storage cache in <root>/Android/data/<package>/cache.
				ResourceInfo cache = new ResourceInfo();
				cache.name = label;
				// Built whether or not the folder exists. For example, root /storage/emulated/0
				// and package com.example.app give
				// /storage/emulated/0/Android/data/com.example.app/cache.
				cache.path = new File(root, "Android/data/" + app.packageName + "/cache").getPath();
				caches.add(cache);
			}
			cacheMap.put(app.packageName, caches);
		}
		// Assigned only after the loop, so the service's field never holds a map this run has only
		// partly filled.
		service.appLabels = labels;
		((NewCleanApplication) service.getApplication()).setCacheMap(cacheMap);
		// Set last in the code, so by this point both maps have been assigned.
		service.initialized = true;
	}
}
