// Stand-in for MarsDaemon's DaemonConfigurations: the two daemon processes and the app's listener.
package com.marswin89.marsdaemon;

import android.content.Context;

public class DaemonConfigurations {
	public DaemonConfigurations(DaemonConfiguration persistentConfig,
			DaemonConfiguration daemonAssistantConfig, DaemonListener listener) {
	}

	public static class DaemonConfiguration {
		public DaemonConfiguration(String processName, String serviceName, String receiverName) {
		}
	}

	public interface DaemonListener {
		void onPersistentStart(Context context);

		void onDaemonAssistantStart(Context context);

		void onWatchDaemonDaed();
	}
}
