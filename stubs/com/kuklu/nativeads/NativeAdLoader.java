// Stand-in for the kuklu SDK's native ad loader: no network; a request answers at once on the main looper with a NativeAdRequest.
package com.kuklu.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NativeAdLoader {
	public interface Listener {
		void onNativeLoad(NativeAdRequest ad);

		void onNativeFail(NativeErrorCode errorCode);
	}

	private final Listener listener;

	public NativeAdLoader(Context context, String adUnitId, Listener listener) {
		this.listener = listener;
	}

	public void makeRequest() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onNativeLoad(new NativeAdRequest());
			}
		});
	}
}
