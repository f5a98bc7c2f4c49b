/*
 * Builds the overlay-permission intent for this package, and either tests that it resolves or
 * starts it.
 */
package ads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * The system's own page for the "draw over other apps" permission of this app.
 */
class OverlaySettingsPage {

    private static Intent guideIntent(Context context) {
        // The package: URI opens the page on this app's own entry rather than on the full list.
        return new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.getPackageName()));
    }

    /**
     * False where the vendor's system leaves the page out.
     */
    static boolean hasGuide(Context context) {
        return guideIntent(context).resolveActivity(context.getPackageManager()) != null;
    }

    static void showGuide(Context context) {
        // NEW_TASK is needed because the context may be the application context, which has no
        // task.
        context.startActivity(guideIntent(context).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
