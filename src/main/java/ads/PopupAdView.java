/*
 * Shows a native ad inside a PopupWindow for full-screen display. createView inflates the layout,
 * registers this view and its context with InterstitialActivity, wraps the root in a PopupWindow
 * and wires the close button to a DismissClickListener. bindAd then renders a NativeAdRequest into
 * the stored frame, so createView must come first. getView calls AdRequestManager.pollBestAd for
 * this adId every time it returns the root.
 */
package ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.kuklu.nativeads.AdRenderer;
import com.kuklu.nativeads.NativeAdRequest;
import com.newclean.ads.internal.act.InterstitialActivity;
import com.peltetia.newproject.cleaner.R;

public class PopupAdView extends AdViewBase {
    public PopupWindow popupWindow;
    private FrameLayout adContainer;
    private View adRootView;
    private AdViewConfig adOptions;

    public PopupAdView(AdHolder owner, Context context) {
        super(owner, context);
    }

    @Override
    public View getView() {
        // Runs on every call, so each fetch of the view triggers a poll.
        AdRequestManager.pollBestAd(adId);
        return adRootView;
    }

    @Override
    public View createView(ViewGroup viewGroup) {
        adRootView = LayoutInflater.from(context).inflate(R.layout.activity_interstitial_facebook_native, viewGroup, false);
        // Registered with InterstitialActivity during createView. AdViewFactory.showInterstitial
        // calls InterstitialActivity.show only after createView and bindAd.
        InterstitialActivity.bindAdView(this);
        InterstitialActivity.bindContext(context);
        adContainer = (FrameLayout) adRootView.findViewById(R.id.ad_container);
        popupWindow = DisplayUtil.createPopupWindow(adRootView, context);
        adRootView.findViewById(R.id.action_close).setOnClickListener(new DismissClickListener(this));
        return adRootView;
    }

    @Override
    public View bindAd(Object ad) {

        NativeAdRequest nativeAd = (NativeAdRequest) ad;
        nativeAd.setEventListener(new DialogAdClickHandler(this));
        AdRenderer adRenderer = nativeAd.getRenderer();
        // Only a NativeAdViewBinder renderer gets these layout options; any other renderer is left
        // as it is.
        if (adRenderer instanceof NativeAdViewBinder) {
            ((NativeAdViewBinder) adRenderer).setConfig(getAdOptions());
        }
        View popupAdView = nativeAd.createView(context, adContainer);
        nativeAd.prepare(popupAdView);
        nativeAd.renderView(popupAdView);
        // Clears any previous ad before adding the new view.
        adContainer.removeAllViews();
        adContainer.addView(popupAdView);
        return adRootView;
    }

    public AdViewConfig getAdOptions() {
        // Built once and cached, like the options in NativeAdView.
        if (adOptions != null) return adOptions;
        adOptions = (
                new AdViewConfigBuilder(2130903105)
                        .setTitleId(R.id.native_ad_title)
                        .setIconId(R.id.native_ad_icon)
                        .setMediaId(R.id.native_ad_media)
                        .setCallToActionId(R.id.native_ad_call_to_action)
                        .setBodyId(R.id.native_ad_body)
                        .build()
        );
        return adOptions;
    }
}
