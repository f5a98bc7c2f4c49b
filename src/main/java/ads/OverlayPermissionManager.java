/*
 * Keeps one process-wide instance that shows at most one dialog at a time. The dialog's buttons
 * report back to this object, which passes the yes-or-no answer to the callback chosen when that
 * dialog was built.
 */
package ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.peltetia.newproject.cleaner.R;
import com.peltetia.newproject.cleaner.common.util.PrefsUtil;

/**
 * Asks for the "draw over other apps" permission that the charging-lock screen needs. While it is
 * missing, a dialog asks first; on OK the page that grants it opens: the system's own page where the
 * system has one (OverlaySettingsCallback), else the vendor's (AppDetailsCallback).
 */
public class OverlayPermissionManager implements DialogInterface.OnClickListener {

    private static OverlayPermissionManager instance;
    private Dialog dialog;
    private OverlayCallback callback;

    /**
     * Synchronized so two threads calling it for the first time at once still share one instance.
     */
    public static synchronized OverlayPermissionManager getInstance() {
        if (instance == null) {
            instance = new OverlayPermissionManager();
        }
        return instance;
    }

    /**
     * Does nothing once the permission is granted, or while the dialog is already showing.
     */
    public void checkAndRequest(Activity activity) {
        if (!PrefsUtil.isOverlayGuideNeeded(activity) || (dialog != null && dialog.isShowing())) {
            return;
        }
        // Callbacks get the application context, not the activity, which is why
        // OverlaySettingsPage starts its page with FLAG_ACTIVITY_NEW_TASK.
        Context context = activity.getApplicationContext();
        if (OverlaySettingsPage.hasGuide(context)) {
            // The callback is replaced for every new dialog, so onClick always answers the latest
            // one.
            callback = new OverlaySettingsCallback(this, context);
        } else {
            callback = new AppDetailsCallback(this, context);
        }
        dialog = new AlertDialog.Builder(activity)
                .setMessage(R.string.overlay_permission_message)
                .setPositiveButton(android.R.string.ok, this)
                .setNegativeButton(android.R.string.cancel, this)
                .show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cancel gives false. Leaving the dialog with back or an outside touch presses no button,
        // so no result is sent.
        callback.onResult(which == DialogInterface.BUTTON_POSITIVE);
    }
}
