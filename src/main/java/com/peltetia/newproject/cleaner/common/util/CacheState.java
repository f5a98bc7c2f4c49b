package com.peltetia.newproject.cleaner.common.util;

/**
 * Process-wide junk scan state.
 */
public class CacheState {
	/** True once a scan's result list is cached in the application; a new scan clears it. */
	public static boolean junkCached = false;
}
