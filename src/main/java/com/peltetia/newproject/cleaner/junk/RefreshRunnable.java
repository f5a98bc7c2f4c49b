/*
 * Calls the activity's refreshResult when run, so a result refresh can be posted to run later.
 */
package com.peltetia.newproject.cleaner.junk;

class RefreshRunnable implements Runnable {

    RefreshRunnable(JCActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshResult();
    }

    final JCActivity activity;

}
