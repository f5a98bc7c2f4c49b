/*
 * Runnable that asks ServiceInfoFetcher to fetch service info, keyed by the simple class name of
 * the context's Application, on whichever thread runs it.
 */
package com.peltetia.newproject.cleaner.main;

import ads.ServiceInfoFetcher;

import android.content.Context;

class ReportAppClassTask implements Runnable {
    private final Context context;

	ReportAppClassTask(Context context) {
        this.context = context;
	}

	@Override
    public void run() {
        ServiceInfoFetcher.getInstance(
                context, context.getApplicationContext().getClass().getSimpleName()).fetchServiceInfo();
    }
}
