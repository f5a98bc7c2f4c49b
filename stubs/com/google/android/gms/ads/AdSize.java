// Stand-in for Google Mobile Ads' AdSize: the requested size, which no stand-in ad uses.
package com.google.android.gms.ads;

public final class AdSize {
	/**
	 * Ignores width and height, which the library's AdSize keeps.
	 */
	public AdSize(int width, int height) {
	}
}
