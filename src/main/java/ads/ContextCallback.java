package ads;

import android.content.Context;

class ContextCallback implements OverlayCallback {

    final OverlayPermissionManager owner;
    private final Context context;

    ContextCallback(OverlayPermissionManager overlay, Context context) {
        owner = overlay;
        this.context = context;
    }

    /**
     * Only a granted permission triggers the vendor check; a denial does nothing.
     */
    @Override
    public void onResult(boolean permitted) {
        if (permitted) {
            VendorChecker.check(context);
        }
    }
}
