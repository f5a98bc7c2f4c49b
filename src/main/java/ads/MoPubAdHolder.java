/*
 * Holds the MoPubInterstitial that MoPubInterstitialListener stores on load.
 */
package ads;

import android.content.Context;

import com.mopub.mobileads.MoPubInterstitial;

/**
 * A loaded MoPub interstitial. Its listener reports the show and the dismiss.
 */
public class MoPubAdHolder extends AdHolder {
	public MoPubAdHolder(AdConfig config) {
		super(config);
	}

	/**
	 * Valid only after onInterstitialLoaded has stored the ad; it always reports true.
	 */
	@Override
	public boolean showInterstitial(Context context) {
		((MoPubInterstitial) getAd()).show();
		return true;
	}
}
