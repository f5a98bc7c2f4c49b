/*
 * Holds the AdMob InterstitialAd that InterstitialAdListener stores on load.
 */
package ads;

import android.content.Context;

import com.google.android.gms.ads.InterstitialAd;

/**
 * A loaded AdMob interstitial. Its listener reports the show and the close.
 */
public class InterstitialAdHolder extends AdHolder {
	public InterstitialAdHolder(AdConfig config) {
		super(config);
	}

	/**
	 * Valid only after onAdLoaded has stored the ad; it always reports true.
	 */
	@Override
	public boolean showInterstitial(Context context) {
		((InterstitialAd) getAd()).show();
		return true;
	}
}
