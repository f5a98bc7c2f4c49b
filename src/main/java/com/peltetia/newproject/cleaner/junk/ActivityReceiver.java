/*
 * Broadcast receiver that holds one JCActivity. Its onReceive body is empty, so received
 * broadcasts start no work here.
 */
package com.peltetia.newproject.cleaner.junk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ActivityReceiver extends BroadcastReceiver {
	
	final JCActivity activity;
	
	ActivityReceiver(JCActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
	}
	
}
