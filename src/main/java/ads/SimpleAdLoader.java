/*
 * Each load builds a new holder and a new listener and fires one request; the callback runs later
 * on the main looper.
 */
package ads;

import android.content.Context;

import com.kuklu.nativeads.NativeAdLoader;

/**
 * kuklu native ad. The result arrives through NativeAdLoaderListener, which stores the ad in an
 * AdViewFactory holder: a popup at an interstitial position.
 */
public class SimpleAdLoader extends AdLoader {
	public SimpleAdLoader(AdConfig cfg) {
		super(cfg);
	}

	@Override
	public void load(Context ctx, AdLoadCallback callback) {
		new NativeAdLoader(ctx, cfg.getAdUnitId(), new NativeAdLoaderListener(this, new AdViewFactory(cfg), callback)).makeRequest();
	}
}
