/*
 * Picks the view holder for an ad from its config type: type 4 gets a PopupAdView and any other
 * type gets a NativeAdView. For type 4, showInterstitial builds that popup with no parent, binds
 * the current ad and then opens InterstitialActivity. Other types return false and show nothing.
 */
package ads;

import android.content.Context;

import com.newclean.ads.internal.act.InterstitialActivity;

public class AdViewFactory extends AdHolder {


    public AdViewFactory(AdConfig adConfig) {
        super(adConfig);
    }

    @Override
    public AdViewHolder createView(Context context) {
        int type = config.getType();
        if (type == 4) {
            return new PopupAdView(this, context);
        } else {
            return new NativeAdView(this, context);
        }
    }

    /**
     * Only the popup of type 4 shows full screen, over an InterstitialActivity.
     */
    @Override
    public boolean showInterstitial(Context context) {
        if (config.getType() != 4) {
            return false;
        }
        AdViewHolder view = createView(context);
        view.createView(null);
        view.bindAd(getAd());
        InterstitialActivity.show();
        return true;
    }
}
