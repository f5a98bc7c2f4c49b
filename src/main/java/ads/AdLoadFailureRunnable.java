/*
 * Packages a failed load as a Runnable, whose run passes the listener's loader, the holder and the
 * error code's enum name to callback.onFailed.
 */
package ads;

import com.kuklu.nativeads.NativeErrorCode;

class AdLoadFailureRunnable implements Runnable {
	final NativeAdLoaderListener listener;
	private final AdLoadCallback callback;
	private final NativeErrorCode errorCode;
	private final AdViewFactory holder;

	AdLoadFailureRunnable(
			NativeAdLoaderListener listener,
			AdLoadCallback callback,
			AdViewFactory holder,
			NativeErrorCode errorCode) {
		super();
		this.listener = listener;
		this.callback = callback;
		this.holder = holder;
		this.errorCode = errorCode;
	}

	@Override
	public void run() {
		// name() gives the enum constant's name as the failure reason string.
		callback.onFailed(listener.loader, holder, errorCode.name());
	}
}
