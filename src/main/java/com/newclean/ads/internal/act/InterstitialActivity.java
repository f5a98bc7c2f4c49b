/*
 * Takes its popup and launch context from static fields, so bindAdView and bindContext must run
 * before show. onCreate wires the popup's dismiss to a close report and finish, then posts the
 * show so it runs once the window is attached; the show is reported as a splash show for the
 * owner.
 */
package com.newclean.ads.internal.act;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import ads.AdRequestManager;
import ads.PopupAdView;

/**
 * Hosts the full-screen popup of the bound PopupAdView: it shows the popup once its own window is
 * up, and when the popup is dismissed it reports the close and finishes.
 */
public class InterstitialActivity extends Activity {
    private static PopupAdView adView;
    private static Context context;

    public static void bindAdView(PopupAdView view) {
        adView = view;
    }

    public static void bindContext(Context ctx) {
        context = ctx;
    }

    /**
     * Opens this activity from the bound context.
     */
    public static void show() {
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity context such as the
        // application context.
        context.startActivity(new Intent(context, InterstitialActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Copied into a final local so both listeners keep the ad bound at creation even if
        // bindAdView is called again.
        final PopupAdView view = adView;
        final PopupWindow popup = view.popupWindow;
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                AdRequestManager.dismissInterstitial(view.owner);
                finish();
            }
        });
        final View decor = getWindow().getDecorView();
        decor.post(new Runnable() {
            @Override
            public void run() {
                // showAtLocation needs the decor view's window token, which exists only after
                // attachment, hence the post.
                popup.showAtLocation(decor, Gravity.CENTER, 0, 0);
                AdRequestManager.onSplashShow(view.owner);
            }
        });
    }
}
