// Stand-in for MoPub's native NativeAd: its view is a plain "Ad" placeholder that reports clicks.
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class NativeAd {
	public interface MoPubNativeEventListener {
		void onImpression(View view);

		void onClick(View view);
	}

	private MoPubNativeEventListener listener;

	public void setMoPubNativeEventListener(MoPubNativeEventListener listener) {
		this.listener = listener;
	}

	/**
	 * A stand-in ad has no renderer registered.
	 */
	public MoPubAdRenderer getMoPubAdRenderer() {
		return null;
	}

	public View createAdView(Context context, ViewGroup parent) {
		return new TextView(context);
	}

	/**
	 * Only clicks are wired here, so onImpression is never called, while MoPub's NativeAd reports
	 * impressions to this listener.
	 */
	public void prepare(View view) {
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(v);
			}
		});
	}

	public void renderAdView(View view) {
		((TextView) view).setText("Ad");
	}
}
