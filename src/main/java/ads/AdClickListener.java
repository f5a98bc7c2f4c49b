/*
 * Listens for events on the native ad in a NativeAdView: a click asks AdCacheService to preload an
 * ad for that view's adId, and an impression does nothing.
 */
package ads;

import android.view.View;

import com.mopub.nativeads.NativeAd.MoPubNativeEventListener;
import com.newclean.ads.internal.service.AdCacheService;

class AdClickListener implements MoPubNativeEventListener {

    final NativeAdView adView;

    AdClickListener(NativeAdView view) {
        adView = view;
    }

    @Override
    public void onImpression(View view) {

    }

    @Override
    public void onClick(View view) {
        AdCacheService.preloadAd(adView.adId);
    }
}
