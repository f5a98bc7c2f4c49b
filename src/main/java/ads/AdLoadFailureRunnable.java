package ads;

import com.kuklu.nativeads.NativeErrorCode;

/**
 * Reports failure with the error enum's name as the string code.
 */
class AdLoadFailureRunnable implements Runnable {
	final AdUnit adUnit;
	private final AdLoadCallback callback;
	private final NativeErrorCode errorCode;
	private final AdViewFactory holder;

	AdLoadFailureRunnable(
			AdUnit adUnit,
			AdLoadCallback callback,
			AdViewFactory holder,
			NativeErrorCode errorCode) {
		super();
		this.adUnit = adUnit;
		this.callback = callback;
		this.holder = holder;
		this.errorCode = errorCode;
	}

	@Override
	public void run() {
		callback.onFailed(adUnit.loader, holder, errorCode.name());
	}
}
