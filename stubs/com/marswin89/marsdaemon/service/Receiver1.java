// Stand-in for MarsDaemon's Receiver1: the empty receiver that the manifest runs in :process1.
package com.marswin89.marsdaemon.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Receiver1 extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
