// Stand-in for Google Analytics v3's GoogleAnalytics: records nothing, hands out no-op trackers.
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {
	private static GoogleAnalytics instance;

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleAnalytics();
		}
		return instance;
	}

	/**
	 * The period is ignored here, while the real GoogleAnalytics uses it to set how often queued
	 * hits are dispatched.
	 */
	public void setLocalDispatchPeriod(int seconds) {
	}

	public Tracker newTracker(String trackingId) {
		return new Tracker();
	}
}
