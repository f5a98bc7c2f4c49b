// Stand-in for Google Analytics v3's Tracker: every call is a no-op, nothing is sent.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {
	Tracker() {
	}

	public void enableAdvertisingIdCollection(boolean enabled) {
	}

	public void enableAutoActivityTracking(boolean enabled) {
	}

	public void enableExceptionReporting(boolean enabled) {
	}

	public void setScreenName(String screenName) {
	}

	public void send(Map<String, String> params) {
	}
}
