// Stand-in for Google Mobile Ads' NativeExpressAdView: no network; loads at once and shows a placeholder.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

public class NativeExpressAdView extends FrameLayout {
	/** Set by a test to make every load fail with no fill (error code 3). */
	public static boolean failLoads;

	private AdListener listener;

	public NativeExpressAdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdSize(AdSize adSize) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * Each call adds another placeholder child and posts the outcome, where the library fetches
	 * and renders a real ad.
	 */
	public void loadAd(AdRequest request) {
		TextView placeholder = new TextView(getContext());
		placeholder.setText("Ad");
		addView(placeholder);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (failLoads) {
					listener.onAdFailedToLoad(3);
				} else {
					listener.onAdLoaded();
				}
			}
		});
	}
}
