package ads;

/**
 * Stores the loaded ad in the holder before reporting success, so onLoaded receives a filled
 * holder.
 */
class AdLoadSuccessRunnable implements Runnable {
	private final AdLoadCallback callback;
	private final com.kuklu.nativeads.NativeAdRequest request;
	private final AdViewFactory holder;
	final NativeAdLoaderListener listener;
	
	AdLoadSuccessRunnable(NativeAdLoaderListener listener,
			AdViewFactory holder,
			com.kuklu.nativeads.NativeAdRequest request,
			AdLoadCallback callback) {
		super();
		this.listener = listener;
		this.holder = holder;
		this.request = request;
		this.callback = callback;
	}

	@Override
	public void run() {
		holder.setAd(request);
		callback.onLoaded(listener.loader, holder);
	}
}
