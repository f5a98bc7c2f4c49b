// Stand-in for MoPub's native NativeErrorCode: the reason a native load failed.
package com.mopub.nativeads;

/**
 * MoPub defines many more codes than this.
 */
public enum NativeErrorCode {
	NO_FILL
}
