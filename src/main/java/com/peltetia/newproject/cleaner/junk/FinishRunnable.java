/*
 * When run, it first posts a JunkFinishEvent on the default EventBus, then asks the JCActivity to
 * send its start message.
 */
package com.peltetia.newproject.cleaner.junk;

import com.peltetia.newproject.cleaner.junk.model.JunkFinishEvent;

import org.greenrobot.eventbus.EventBus;

class FinishRunnable implements Runnable {
	
	final JCActivity activity;
	
	FinishRunnable(JCActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		EventBus.getDefault().post(new JunkFinishEvent());
		activity.sendStartMessage();
	}
	
}
