/*
 * Fills three service fields in order and registers each one right after it is created, so each is
 * already reachable through the service when it starts taking events.
 */
package com.peltetia.newproject.cleaner.common;

import ads.IgnoreManager;
import core.TaskManager;

import com.peltetia.newproject.cleaner.boost.bean.ProcessCleaner;

/**
 * Creates and registers the service's parts that answer EventBus requests: the ignore list, the
 * running-app cleaner and the junk engine.
 */
class ServiceInitTask implements Runnable {
	final NewCleanerLocalService service;

	ServiceInitTask(NewCleanerLocalService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		// The ignore list comes first: the running-app scan reads it through the service.
		service.repository = IgnoreManager.getInstance(service);
		service.repository.register();
		service.boostController = ProcessCleaner.getInstance(service);
		service.boostController.register();
		// A new TaskManager each run, unlike the two getInstance singletons.
		service.taskManager = new TaskManager(service);
		service.taskManager.register();
	}
}
