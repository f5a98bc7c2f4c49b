/*
 * Relays the AdMob events of one NativeExpressAdView: load results go to the callback with the
 * outer loader and holder, while close and leave-app events go to AdRequestManager with the
 * holder.
 */
package ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.NativeExpressAdView;

class NativeExpressAdListener extends AdListener { 
	private final NativeExpressAdHolder adHolder;
	private final NativeExpressAdView adView;
	final NativeExpressLoader outerLoader;
	private final AdLoadCallback callback;
	NativeExpressAdListener(
			NativeExpressLoader outerLoader,
			NativeExpressAdHolder adHolder,
			AdLoadCallback callback,
			NativeExpressAdView adView) {
		super();
		this.outerLoader = outerLoader;
		this.adHolder = adHolder;
		this.callback = callback;
		this.adView = adView;
	}

	@Override
	public void onAdClosed() {
		super.onAdClosed();
		AdRequestManager.dismissInterstitial(adHolder);
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		super.onAdFailedToLoad(errorCode);
		// The int error code becomes the reason string, e.g. 3 gives "3".
		callback.onFailed(outerLoader, adHolder, errorCode + "");
	}

	@Override
	public void onAdLeftApplication() {
		super.onAdLeftApplication();
		AdRequestManager.onNativeClick(adHolder);
	}

	@Override
	public void onAdLoaded() {
		super.onAdLoaded();
		// The view is put in the holder before onLoaded, so the callback receives a filled holder.
		adHolder.setAd(adView);
		callback.onLoaded(outerLoader, adHolder);
	}

	@Override
	public void onAdOpened() {
		super.onAdOpened();
	}
}
