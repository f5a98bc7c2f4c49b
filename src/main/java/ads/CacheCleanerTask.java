package ads;

/**
 * Runs the manager's clean on its own thread.
 */
final class CacheCleanerTask implements Runnable {
	final CacheCleanerManager manager;

	CacheCleanerTask(CacheCleanerManager outer, CacheCleanerManager value) {
		manager = value;
	}

	@Override
	public void run() {
		manager.runClean();
	}
}
