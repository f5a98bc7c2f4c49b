/*
 * Reposts each load result to the main looper, wrapped in a runnable with the holder and callback,
 * so the callback always runs there whatever thread the SDK answers on.
 */
package ads;

import android.os.Handler;
import android.os.Looper;

import com.kuklu.nativeads.NativeAdLoader;
import com.kuklu.nativeads.NativeAdRequest;
import com.kuklu.nativeads.NativeErrorCode;

/**
 * The kuklu SDK's answer to one SimpleAdLoader request, handed on to the load callback on the main
 * looper.
 */
class NativeAdLoaderListener implements NativeAdLoader.Listener {
	final AdLoader loader;
	private final AdViewFactory holder;
	private final AdLoadCallback callback;
	/**
	 * Bound to the main looper when the listener is built, so the thread that creates it needs no
	 * looper of its own.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	NativeAdLoaderListener(AdLoader loader, AdViewFactory holder, AdLoadCallback callback) {
		this.loader = loader;
		this.holder = holder;
		this.callback = callback;
	}

	@Override
	public void onNativeLoad(NativeAdRequest ad) {
		handler.post(new AdLoadSuccessRunnable(this, holder, ad, callback));
	}

	@Override
	public void onNativeFail(NativeErrorCode errorCode) {
		handler.post(new AdLoadFailureRunnable(this, callback, holder, errorCode));
	}
}
