/*
 * Opens the system application-details settings screen for this app's own package.
 */
package ads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Where the system has no page of its own for the "draw over other apps" permission, the vendor
 * lists it among the app's permissions on the app's details page.
 */
class AppDetailsPage {

    static void show(Context context) {
        // The package URI selects this app's page. FLAG_ACTIVITY_NEW_TASK lets the page start from
        // a non-activity context such as the application.
        context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
