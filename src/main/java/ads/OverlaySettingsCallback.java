/*
 * On an OK answer it opens the system overlay page through OverlaySettingsPage, and it is chosen
 * only when that page resolves.
 */
package ads;

import android.content.Context;

class OverlaySettingsCallback implements OverlayCallback {
	final OverlayPermissionManager owner;
	private final Context context;

	OverlaySettingsCallback(final OverlayPermissionManager owner,
			Context applicationContext) {
		this.owner = owner;
		this.context = applicationContext;
	}

	@Override
	public void onResult(final boolean success) {
		// Shows the guide only on success; a failed result does nothing.
		if (success) {
			OverlaySettingsPage.showGuide(context);
		}
	}
}
