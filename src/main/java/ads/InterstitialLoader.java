package ads;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * load returns at once. The outcome arrives through InterstitialAdListener, which stores the ad
 * in the holder only on success.
 */
public class InterstitialLoader extends AdLoader {
	public InterstitialLoader(AdConfig cfg) {
		super(cfg);
	}

	@Override
	public void load(Context ctx, AdLoadCallback callback) {
		final InterstitialAd ad = new InterstitialAd(ctx);
		ad.setAdUnitId(cfg.getAdUnitId());
		final InterstitialAdHolder adHolder = new InterstitialAdHolder(cfg);
		ad.setAdListener(new InterstitialAdListener(this, adHolder, ad, callback));
		final AdRequest request = new AdRequest.Builder().build();
		ad.loadAd(request);
	}
}
