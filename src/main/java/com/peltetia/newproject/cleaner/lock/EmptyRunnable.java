/*
 * A Runnable whose run does nothing; it only keeps a LockActivity reference.
 */
package com.peltetia.newproject.cleaner.lock;

class EmptyRunnable implements Runnable {
	final LockActivity activity;

	EmptyRunnable(LockActivity activity) {
		this.activity = activity;
	
	}

	@Override
	public void run() {
	}
}
