/*
 * Routes dismissal of the result dialog through UnLockCleanActivity's back-press handling, so
 * closing the dialog leaves the cleaning screen.
 */
package com.peltetia.newproject.cleaner.lock.unlock;

import android.content.DialogInterface;

class UnLockDismissListener implements DialogInterface.OnDismissListener {
    final UnLockCleanActivity activity;

    UnLockDismissListener(UnLockCleanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.onBackPressed();
    }
}
