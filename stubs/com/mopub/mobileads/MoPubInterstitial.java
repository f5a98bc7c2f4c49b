// Stand-in for MoPub's MoPubInterstitial: no network; loads at once, show() is shown then dismissed.
package com.mopub.mobileads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MoPubInterstitial {
	public interface InterstitialAdListener {
		void onInterstitialLoaded(MoPubInterstitial interstitial);

		void onInterstitialShown(MoPubInterstitial interstitial);

		void onInterstitialDismissed(MoPubInterstitial interstitial);
	}

	private InterstitialAdListener listener;

	public MoPubInterstitial(Context context, String adUnitId) {
	}

	public void setInterstitialAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public void load() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onInterstitialLoaded(MoPubInterstitial.this);
			}
		});
	}

	/**
	 * This returns void and reports shown then dismissed at once, while MoPub's show returns a
	 * boolean and dismissal waits for the user.
	 */
	public void show() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onInterstitialShown(MoPubInterstitial.this);
				listener.onInterstitialDismissed(MoPubInterstitial.this);
			}
		});
	}
}
