// Stand-in for MarsDaemon's Receiver2: the empty receiver that the manifest runs in :process2.
package com.marswin89.marsdaemon.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Receiver2 extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
