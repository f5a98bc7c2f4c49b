/*
 * Closes the hosting popup window, after which InterstitialActivity's dismiss listener reports the
 * close and finishes.
 */
package ads;

import android.view.View;

/**
 * The close button dismisses the popup.
 */
class DismissClickListener implements View.OnClickListener {
    final PopupAdView adView;

    DismissClickListener(PopupAdView view) {
        adView = view;
    }

    @Override
    public void onClick(View view) {
        adView.popupWindow.dismiss();
    }
}
