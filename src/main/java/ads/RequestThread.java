/*
 * Runs one waterfall for a position in two phases: run loads the configs on the worker thread,
 * then posts the first tryRequest to the main looper. The same object is the load callback, so
 * each failure records the error and calls tryRequest again with the shared index, and each
 * success records the ad and notifies AdCacheService.
 */
package ads;

import android.os.Handler;
import android.os.Looper;

import com.newclean.ads.internal.service.AdCacheService;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One waterfall walk for a position: reads the position's configs off the main thread, then tries
 * them in order on the main looper. A loaded ad goes to the pool and to the position's container;
 * a failed load moves the walk to the next config.
 */
class RequestThread implements Runnable, AdLoadCallback {
    private final AdRequestManager manager;
    private final int position;
    /**
     * The same counter object goes to every tryRequest of this walk, so its value carries across
     * retries.
     */
    private final AtomicInteger targetIndex = new AtomicInteger();
    private ArrayList<AdConfig> configs;

    RequestThread(AdRequestManager manager, int position) {
        this.manager = manager;
        this.position = position;
    }

    @Override
    public void run() {
        configs = AdConfigRepository.loadConfigs(position);
        // A null config list ends the walk before anything is posted.
        if (configs != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    manager.tryRequest(position, configs, targetIndex, RequestThread.this);
                }
            });
        }
    }

    @Override
    public void onLoaded(AdLoader loader, AdHolder ad) {
        AdRequestManager.recordLoaded(position, ad);
        AdCacheService.onAdLoaded(position);
    }

    @Override
    public void onFailed(AdLoader loader, AdHolder ad, String error) {
        AdRequestManager.recordError(position, ad, error);
        manager.tryRequest(position, configs, targetIndex, this);
    }
}
