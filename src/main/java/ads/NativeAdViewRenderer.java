/*
 * Keeps the last AdViewConfig given through setConfig; the field is null until that call.
 */
package ads;

import com.mopub.nativeads.MoPubAdRenderer;

/**
 * The MoPub renderer of NativeAdView's layout; NativeAdView hands it the layout and view ids.
 */
public class NativeAdViewRenderer implements MoPubAdRenderer {
    private AdViewConfig config;

    public void setConfig(AdViewConfig config) {
        this.config = config;
    }
}
