/*
 * Holds the inline view for a native ad. createView inflates a container layout and keeps its
 * ad_container frame, and bindAd renders the ad into that frame, so createView must run first.
 * Binding attaches an AdClickListener and gives the lazily built layout options to the renderer
 * when it is a NativeAdViewRenderer. It then calls AdRequestManager.pollBestAd with this view's
 * adId.
 */
package ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mopub.nativeads.MoPubAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.peltetia.newproject.cleaner.R;

public class NativeAdView extends AdViewHolder {

    private FrameLayout adContainer;
    private View adRootView;
    private AdViewConfig adOptions;

    public NativeAdView(AdHolder owner, Context context) {
        super(owner, context);
    }

    public AdViewConfig getAdOptions() {
        // Built once and cached, so later calls return the same object.
        if (adOptions != null) return adOptions;
        adOptions = (
                new AdViewConfigBuilder(R.layout.native_ad_mopub_verbose)
                        .setTitleId(R.id.native_ad_title)
                        .setIconId(R.id.native_ad_icon)
                        .setMediaId(R.id.native_ad_media)
                        .setCallToActionId(R.id.native_ad_call_to_action)
                        .setBodyId(R.id.native_ad_body)
                        .build()
        );
        return adOptions;
    }


    @Override
    public View createView(ViewGroup viewGroup) {
        // attachToRoot is false, so the caller decides where the returned root is added.
        adRootView = LayoutInflater.from(context).inflate(R.layout.mopub_native_ad_container, viewGroup, false);
        adContainer = ((FrameLayout) (adRootView.findViewById(R.id.ad_container)));
        return adRootView;
    }

    @Override
    public View bindAd(Object ad) {
        // Throws ClassCastException if the ad is not a NativeAd.
        NativeAd mopubAd = (NativeAd) ad;
        mopubAd.setMoPubNativeEventListener(new AdClickListener(this));

        MoPubAdRenderer adRenderer = mopubAd.getMoPubAdRenderer();
        if (adRenderer instanceof NativeAdViewRenderer) {
            ((NativeAdViewRenderer) adRenderer).setConfig(getAdOptions());
        }
        View rootView = mopubAd.createAdView(context, adContainer);
        mopubAd.prepare(rootView);
        mopubAd.renderAdView(rootView);
        // Clears any earlier ad so that rebinding shows only the new one.
        adContainer.removeAllViews();
        adContainer.addView(rootView);
        AdRequestManager.pollBestAd(adId);
        // Returns the outer root from createView, not the rendered ad view.
        return adRootView;
    }

}
