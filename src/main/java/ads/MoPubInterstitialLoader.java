/*
 * Starts a MoPub interstitial load for the config's ad unit id and returns at once;
 * MoPubInterstitialListener receives the outcome with this loader, a new MoPubAdHolder and the
 * callback.
 */
package ads;

import android.content.Context;

import com.mopub.mobileads.MoPubInterstitial;

public class MoPubInterstitialLoader extends AdLoader {
	public MoPubInterstitialLoader(AdConfig cfg) {
		super(cfg);
	}

	@Override
	public void load(Context ctx, AdLoadCallback callback) {
		MoPubAdHolder adHolder = new MoPubAdHolder(cfg);
		MoPubInterstitial interstitial = new MoPubInterstitial(ctx, cfg.getAdUnitId());
		interstitial.setInterstitialAdListener(new MoPubInterstitialListener(this, adHolder, callback));
		interstitial.load();
	} 
}
