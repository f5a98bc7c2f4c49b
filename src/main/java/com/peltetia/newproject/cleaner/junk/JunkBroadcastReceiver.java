/*
 * Declares a broadcast receiver whose onReceive body is empty, so every intent delivered to it is
 * ignored.
 */
package com.peltetia.newproject.cleaner.junk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives broadcasts without acting on them.
 */
public class JunkBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
