// Stand-in for MoPub's MoPubAdRenderer: the renderer type a native ad hands out.
package com.mopub.nativeads;

/**
 * This is empty here, while MoPub's interface declares createAdView and renderAdView.
 */
public interface MoPubAdRenderer {
}
