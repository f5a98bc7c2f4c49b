/*
 * Turns AdMob events for one interstitial into load-callback and AdRequestManager reports: loaded
 * and failed go to the callback together with the owning InterstitialLoader, opening counts as a
 * show, leaving the app counts as a click, and closing counts as a dismiss.
 */
package ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

class InterstitialAdListener extends AdListener {
	private final InterstitialAdHolder adHolder;
	private final AdLoadCallback callback;
	private final InterstitialAd ad;
	/**
	 * Passed back as the loader argument of both callback methods.
	 */
	final InterstitialLoader outerLoader;
	InterstitialAdListener(
			InterstitialLoader outerLoader,
			InterstitialAdHolder adHolder, 
			InterstitialAd ad,
			AdLoadCallback callback) {
		super();
		this.outerLoader = outerLoader;
		this.adHolder = adHolder;
		this.ad = ad;
		this.callback = callback;
	}

	@Override
	public void onAdClosed() {
		super.onAdClosed();
		AdRequestManager.dismissInterstitial(adHolder);
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		super.onAdFailedToLoad(errorCode);
		// The numeric error code is passed on as a decimal string.
		callback.onFailed(outerLoader, adHolder, errorCode + "");
	}

	@Override
	public void onAdLeftApplication() {
		super.onAdLeftApplication();
		// Leaving the application is the only click signal this listener gets, so it is reported
		// through onNativeClick.
		AdRequestManager.onNativeClick(adHolder);
	}

	@Override
	public void onAdLoaded() {
		super.onAdLoaded();
		// The ad is stored before onLoaded, so the callback can show it from the holder.
		adHolder.setAd(ad);
		callback.onLoaded(outerLoader, adHolder);
	}

	@Override
	public void onAdOpened() {
		super.onAdOpened();
		AdRequestManager.onSplashShow(adHolder);
	}
}
