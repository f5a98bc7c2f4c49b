/*
 * Stores the AdViewConfig passed in; a later setConfig replaces the earlier one.
 */
package ads;

import com.kuklu.nativeads.AdRenderer;

/**
 * The kuklu renderer of PopupAdView's layout; PopupAdView hands it the layout and view ids.
 */
public class NativeAdViewBinder implements AdRenderer {
    private AdViewConfig config;

    public void setConfig(AdViewConfig config) {
        this.config = config;
    }
}
