/*
 * Receives the daemon library's three lifecycle callbacks for the application; each callback is
 * empty, so daemon start and death trigger no work here.
 */
package com.peltetia.newproject.cleaner.main;

import android.content.Context;

import com.marswin89.marsdaemon.DaemonConfigurations.DaemonListener;

class DaemonStartListener implements DaemonListener {
    final NewCleanApplication application;
    DaemonStartListener(NewCleanApplication application) {
        this.application = application;
    }

    @Override
    public void onPersistentStart(Context context){

    }

    @Override
    public void onDaemonAssistantStart(Context context) {

    }

    @Override
    public void onWatchDaemonDaed() {

    }
}
