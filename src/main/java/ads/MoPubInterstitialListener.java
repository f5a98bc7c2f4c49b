/*
 * Receives MoPub interstitial events for one holder. A load stores the interstitial and then
 * notifies the callback with the owning loader; a show and a dismiss go to AdRequestManager.
 */
package ads;

import com.mopub.mobileads.MoPubInterstitial;

/**
 * Bridges MoPub interstitial events to the load callback and AdRequestManager for one holder.
 */
class MoPubInterstitialListener implements MoPubInterstitial.InterstitialAdListener {
	private final MoPubAdHolder adHolder;
	private final AdLoadCallback callback;
	final MoPubInterstitialLoader outerLoader;

	MoPubInterstitialListener(MoPubInterstitialLoader outerLoader, MoPubAdHolder adHolder, AdLoadCallback callback) {
		this.outerLoader = outerLoader;
		this.adHolder = adHolder;
		this.callback = callback;
	}

	@Override
	public void onInterstitialLoaded(MoPubInterstitial interstitial) {
		// The ad is stored before onLoaded so the callback can show it straight from the holder.
		adHolder.setAd(interstitial);
		callback.onLoaded(outerLoader, adHolder);
	}

	@Override
	public void onInterstitialShown(MoPubInterstitial interstitial) {
		AdRequestManager.onSplashShow(adHolder);
	}

	@Override
	public void onInterstitialDismissed(MoPubInterstitial interstitial) {
		AdRequestManager.dismissInterstitial(adHolder);
	}
}
