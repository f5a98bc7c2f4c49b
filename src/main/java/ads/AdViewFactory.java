package ads;

import android.content.Context;

public class AdViewFactory extends AdCallback {


    public AdViewFactory(AdConfig adConfig) {
        super(adConfig);
    }

    @Override
    public AdViewHolder createView(Context context) {
        // Type 4 builds the popup view; every other type, including unknown values, gets the
        // native renderer.
        int type = config.getType();
        if (type == 4) {
            return new PopupAdView(this, context);
        } else {
            return new NativeAdRenderer(this, context);
        }
    }
}
