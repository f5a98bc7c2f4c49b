/*
 * Routes a click on the popup's native ad to AdRequestManager, counted against the PopupAdView's
 * owner holder rather than the view.
 */
package ads;

import android.view.View;

import com.kuklu.nativeads.NativeAdRequest;

/**
 * A click on the popup's ad counts as a click of its owner ad.
 */
class DialogAdClickHandler implements NativeAdRequest.EventListener {
    final PopupAdView adView;

    DialogAdClickHandler(PopupAdView view) {
        adView = view;
    }

    @Override
    public void onClick(View view) {
        AdRequestManager.onNativeClick(adView.owner);
    }
}
