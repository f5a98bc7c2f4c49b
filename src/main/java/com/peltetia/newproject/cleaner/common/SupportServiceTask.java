package com.peltetia.newproject.cleaner.common;

class SupportServiceTask implements Runnable {

	final NewCleanerSupportService service;

	SupportServiceTask(NewCleanerSupportService service) {
		this.service = service;
	}

	@Override
	public void run() {
		// The order matters: the notification is hidden and then shown again, so it ends visible.
		service.setNotificationVisible(false);
		service.setNotificationVisible(true);
	}

}
