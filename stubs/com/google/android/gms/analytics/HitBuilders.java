// Stand-in for Google Analytics v3's HitBuilders: a screen view builds an empty hit for Tracker.send.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {
	public static class ScreenViewBuilder {
		/**
		 * The map comes back empty here, while the real ScreenViewBuilder sets the hit type to
		 * screenview.
		 */
		public Map<String, String> build() {
			return new HashMap<String, String>();
		}
	}
}
