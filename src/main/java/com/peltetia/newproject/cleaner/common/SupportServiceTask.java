package com.peltetia.newproject.cleaner.common;

class SupportServiceTask implements Runnable {

	final NewCleanerSupportService service;

	SupportServiceTask(NewCleanerSupportService service) {
		this.service = service;
	}

	@Override
	public void run() {
		// The order matters: the state is switched off and then on again, so it ends enabled.
		service.setAdEnabled(false);
		service.setAdEnabled(true);
	}

}
