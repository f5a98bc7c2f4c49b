/*
 * Makes the given view clickable again when run; as a Runnable, it can be posted to run later and
 * restore clicks then.
 */
package com.peltetia.newproject.cleaner.junk;

import android.view.View;

class EnableClickRunnable implements Runnable {

    EnableClickRunnable(JCActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        view.setClickable(true);
    }

    final JCActivity activity;

    private final View view;

}
