/*
 * Wraps the cache manager's clean in a Runnable so it can run off the caller's thread.
 */
package ads;

/**
 * Runs the manager's clean on its own thread.
 */
final class CacheCleanerTask implements Runnable {
	final CacheCleanerManager manager;

	CacheCleanerTask(CacheCleanerManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		manager.runClean();
	}
}
