/*
 * Empties the service's cache directory depth first, deleting children before their folder.
 */
package com.peltetia.newproject.cleaner.common.util;

import com.peltetia.newproject.cleaner.common.NewCleanerLocalService;

import java.io.File;

/**
 * The app's own cache, emptied when the local service starts.
 */
public class CacheDatabase {
	public void clean(NewCleanerLocalService service) {
		delete(service.getCacheDir(), false);
	}

	private static void delete(File file, boolean self) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child, true);
			}
		}
		// Only recursive calls pass true, so the root is kept; listFiles is null for a plain file,
		// which ends the recursion there.
		if (self) {
			file.delete();
		}
	}
}
