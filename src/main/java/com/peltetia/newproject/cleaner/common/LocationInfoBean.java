/*
 * Reads a JSON string stored under "location_info" in the "config" preferences once, at
 * construction, and exposes its "country" field. Missing, empty or unparsable JSON leaves the
 * object null, and each getter then falls back to a default.
 */
package com.peltetia.newproject.cleaner.common;

import android.content.Context;

import com.peltetia.newproject.cleaner.common.util.PrefsUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class LocationInfoBean implements Serializable {
	private JSONObject locationInfo;

	public LocationInfoBean(Context context) {
		String receivedLocationInfo = (String) PrefsUtil.get(context.getApplicationContext(), "config", "location_info", String.class, "");
		if (receivedLocationInfo != null && receivedLocationInfo.length() > 0) {
			try {
				locationInfo = new JSONObject(receivedLocationInfo);
			} catch (Exception e) {
				locationInfo = null;
			}
		}
	}

	public String getCountry() {
		// The fallback is the four-letter text "null", not a null reference. It is returned when
		// there is no parsed JSON, the key is absent, or getString throws.
		String country = "null";
		try {
			if (locationInfo != null) {
				if (locationInfo.has("country"))
					country = locationInfo.getString("country");
			}
		} catch (Exception e) {
			// failed
		}
		return country;
	}

	/** ipinfo's "country" is already the ISO country code. */
	public String getCountryCode() {
		return getCountry();
	}

}
