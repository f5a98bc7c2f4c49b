/*
 * Builds a NativeExpressAdView sized to the screen and starts its load; NativeExpressAdListener
 * later fills the holder and calls the callback. Width is the screen width in dp minus 20, kept
 * within 280 to 1200.
 */
package ads;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;

public class NativeExpressLoader extends AdLoader {
	public NativeExpressLoader(AdConfig cfg) {
		super(cfg);
	}

	@Override
	public void load(Context ctx, AdLoadCallback callback) {
		final NativeExpressAdView adView = new NativeExpressAdView(ctx);
		String adUnitId = cfg.getAdUnitId();
		int defaultWidth = 320;
		int defaultHeight = 159;

		WindowManager windowManager = (WindowManager) ctx
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		display.getMetrics(displayMetrics);
		// padding...
		int adWidth = DisplayUtil.pxToDp(ctx, displayMetrics.widthPixels) - 20;
		if (adWidth < 280) {
			adWidth = 280;
		} else if (adWidth > 1200) {
			adWidth = 1200;
		}

		// Height follows the 320 by 159 ratio less 20, then is clamped to 250..1200; a 360 dp
		// screen gives width 340 and height 340*159/320-20 = 168-20 = 148, raised to 250.
		int adHeight = adWidth * defaultHeight / defaultWidth - 20;
		if (adHeight < 250) {
			adHeight = 250;
		} else if (adHeight > 1200) {
			adHeight = 1200;
		}
		
		AdSize adSize = new AdSize(adWidth, adHeight);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.setAdUnitId(adUnitId);
		adView.setAdSize(adSize);
		final NativeExpressAdHolder adHolder = new NativeExpressAdHolder(cfg);
		// The holder starts empty here; only the listener's onAdLoaded puts the view into it.
		adView.setAdListener(new NativeExpressAdListener(this, adHolder, callback, adView));
		adView.loadAd(adRequest);
	}
}
