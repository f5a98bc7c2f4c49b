/*
 * Fills the service's cache cleaner and the static battery monitor from their getInstance
 * singletons.
 */
package com.peltetia.newproject.cleaner.common;

import ads.BatteryMonitor;
import ads.CacheCleanerManager;

/**
 * Starts the service's background helpers: the clean of the app's own cache and the battery
 * monitor.
 */
class DelayedFieldLoader implements Runnable {
	final NewCleanerLocalService outer;
	public NewCleanerLocalService service;

	DelayedFieldLoader(NewCleanerLocalService outer, NewCleanerLocalService service) {
		this.outer = outer;
		this.service = service;
	}

	@Override
	public final void run() {
		service.cacheManager = CacheCleanerManager.getInstance(service);
		// batteryMonitor is static on the service class, so all service instances share it.
		NewCleanerLocalService.batteryMonitor = BatteryMonitor.getInstance(service);
	}
}
