package ads;

/**
 * Builds the holder's view before reporting success, so onLoaded receives a holder with its view
 * created.
 */
class AdLoadSuccessRunnable implements Runnable {
	private final AdLoadCallback callback;
	private final com.kuklu.nativeads.NativeAdRequest request;
	private final AdViewFactory holder;
	final AdUnit adUnit;
	
	AdLoadSuccessRunnable(AdUnit adUnit,
			AdViewFactory holder,
			com.kuklu.nativeads.NativeAdRequest request,
			AdLoadCallback callback) {
		super();
		this.adUnit = adUnit;
		this.holder = holder;
		this.request = request;
		this.callback = callback;
	}

	@Override
	public void run() {
		holder.createView(request);
		callback.onLoaded(adUnit.loader, holder);
	}
}
