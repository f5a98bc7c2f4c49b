package ads;

import android.content.Context;

class CleanupResultListener implements OverlayCallback {
	final OverlayPermissionManager owner;
	private final Context context;

	CleanupResultListener(final OverlayPermissionManager owner,
			Context applicationContext) {
		this.owner = owner;
		this.context = applicationContext;
	}

	@Override
	public void onResult(final boolean success) {
		// Shows the guide only on success; a failed result does nothing.
		if (success == true) {
			VendorCheckerD.showGuide(context);
		}
	}
}
