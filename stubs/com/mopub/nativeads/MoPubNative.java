// Stand-in for MoPub's MoPubNative (the native ad loader): no network; a request answers at once on the main looper with a NativeAd.
package com.mopub.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MoPubNative {
	public interface MoPubNativeNetworkListener {
		void onNativeLoad(NativeAd nativeAd);

		void onNativeFail(NativeErrorCode errorCode);
	}

	private final MoPubNativeNetworkListener listener;

	public MoPubNative(Context context, String adUnitId, MoPubNativeNetworkListener listener) {
		this.listener = listener;
	}

	/**
	 * This never calls onNativeFail, while MoPub's request can end in a failure.
	 */
	public void makeRequest() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onNativeLoad(new NativeAd());
			}
		});
	}
}
