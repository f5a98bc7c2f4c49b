/*
 * An OverlayCallback that uses the context it was built with to open the app's system details page
 * when the permission result is true.
 */
package ads;

import android.content.Context;

class AppDetailsCallback implements OverlayCallback {

    final OverlayPermissionManager owner;
    private final Context context;

    AppDetailsCallback(OverlayPermissionManager overlay, Context context) {
        owner = overlay;
        this.context = context;
    }

    /**
     * Only a granted permission triggers the vendor check; a denial does nothing.
     */
    @Override
    public void onResult(boolean permitted) {
        if (permitted) {
            // The stored context must be able to start an activity; the page adds a new-task flag
            // for that.
            AppDetailsPage.show(context);
        }
    }
}
