package com.peltetia.newproject.cleaner.common;

/**
 * run does nothing, so posting this task has no effect.
 */
class LocalServiceTask implements Runnable {
	final NewCleanerLocalService outer;
	public NewCleanerLocalService service;
	LocalServiceTask(NewCleanerLocalService outer, NewCleanerLocalService service) {
		this.outer = outer;
		this.service = service;
	}

	@Override
	public final void run() {
	}
}
