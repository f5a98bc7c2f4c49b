/*
 * Lazily created singleton. Its constructor marks the application as not loaded and starts a
 * CacheCleanerTask thread that is given this manager. runClean sets ready and marks the
 * application loaded only when the clean finishes without an exception.
 */
package ads;

import com.peltetia.newproject.cleaner.common.NewCleanerLocalService;
import com.peltetia.newproject.cleaner.common.util.CacheDatabase;
import com.peltetia.newproject.cleaner.main.NewCleanApplication;

public final class CacheCleanerManager {
	private static CacheCleanerManager instance = null;
	private NewCleanerLocalService service;
	/**
	 * Set to false during construction and while a clean runs, and true only after a clean
	 * completes.
	 */
	private boolean ready = true;
	private NewCleanApplication application = null;
	private CacheDatabase cacheDatabase;

	private CacheCleanerManager(NewCleanerLocalService value) {
		service = value;
		application = (NewCleanApplication) service.getApplication();
		ready = false;
		application.setLoaded(false);
		cacheDatabase = new CacheDatabase();

		new Thread(new CacheCleanerTask(this)).start();
	}

	final void runClean() {
		try {
			ready = false;
			// If clean throws, the exception is swallowed, ready stays false and the application
			// stays unloaded.
			cacheDatabase.clean(service);
			ready = true;
			application.setLoaded(true);
		} catch (Exception e) {
		}
	}

	public static CacheCleanerManager getInstance(NewCleanerLocalService value) {
		// After the first call, the argument is ignored and the existing manager is returned.
		if (instance != null)
			return instance;
		else {
			instance = new CacheCleanerManager(value);
		}

		return instance;
	}

	public final CacheDatabase getCacheDatabase() {
		return this.cacheDatabase;
	}

	public final boolean isReady() {
		return ready;
	}
}
