// Stand-in for MarsDaemon's Service1: the empty service that the manifest runs in :process1.
package com.marswin89.marsdaemon.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class Service1 extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
