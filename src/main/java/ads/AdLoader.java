/*
 * Subclasses pass their config up and inherit this load. Callers can use hasAd to skip configs
 * that have no unit id before loading.
 */
package ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.peltetia.newproject.cleaner.common.util.StringUtil;

/**
 * Loads one ad of its config and reports the outcome to the callback on the main looper. A network
 * this build carries no SDK for keeps this load, which answers no fill, so the waterfall moves on.
 */
public abstract class AdLoader {
	protected final AdConfig cfg;

	public AdLoader(AdConfig cfg) {
		this.cfg = cfg;
	}

	/**
	 * False when the config has no ad unit id to request.
	 */
	public boolean hasAd() {
		return !StringUtil.isEmpty(cfg.getAdUnitId());
	}

	public void load(Context ctx, final AdLoadCallback callback) {
		// The callback is posted rather than called inline, so it always runs later on the main
		// thread and never inside load itself.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// A fresh holder of the config carries the failure. Its ad stays null.
				callback.onFailed(AdLoader.this, new AdHolder(cfg), "NO_FILL");
			}
		});
	}
}
