/*
 * Requests one MoPub native ad per load call. It builds a fresh holder first, so the same holder
 * reaches the callback on success and on failure.
 */
package ads;

import android.content.Context;

import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;

/**
 * MoPub native ad, stored in an AdViewFactory holder, which shows it in a NativeAdView.
 */
public class NativeBannerAdLoader extends AdLoader {
	public NativeBannerAdLoader(AdConfig cfg) {
		super(cfg);
	}

	@Override
	public void load(Context ctx, final AdLoadCallback callback) {
		final AdViewFactory holder = new AdViewFactory(cfg);
		new MoPubNative(ctx, cfg.getAdUnitId(), new MoPubNative.MoPubNativeNetworkListener() {
			@Override
			public void onNativeLoad(NativeAd nativeAd) {
				holder.setAd(nativeAd);
				callback.onLoaded(NativeBannerAdLoader.this, holder);
			}

			@Override
			public void onNativeFail(NativeErrorCode errorCode) {
				// The error enum's constant name becomes the failure string, and the holder is
				// passed even though it holds no ad.
				callback.onFailed(NativeBannerAdLoader.this, holder, errorCode.name());
			}
		}).makeRequest();
	}
}
