// Stand-in for MarsDaemon's DaemonClient: takes the configurations, starts no native daemon.
package com.marswin89.marsdaemon;

import android.content.Context;

public class DaemonClient {
	public DaemonClient(DaemonConfigurations configurations) {
	}

	public void onAttachBaseContext(Context base) {
	}
}
