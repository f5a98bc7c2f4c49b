/*
 * Coordinates ad loading and ad events for numbered positions. One pool of loaded ads and the
 * interstitial, native and splash listener maps are static, so every instance shares them; each
 * instance owns its own request queue and video listener map. startRequest clears the pool and
 * starts a RequestThread. tryRequest walks a position's config list using an AtomicInteger cursor
 * that the caller keeps. recordLoaded stamps ads and adds them to the pool, pollBestAd reads from
 * the pool, and the click and show handlers log events and may take an ad back out.
 */
package ads;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import com.peltetia.newproject.cleaner.common.util.PrefsUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Manages ad requests, the pool of loaded ads and the ad listeners.
 */
public class AdRequestManager {
    /**
     * Static, so ads loaded through any instance are visible to pollBestAd and removed by the
     * static click and show handlers.
     */
    private static RequestPool adPool = new RequestPool();
    private static SparseArray<InterstitialListener> interstitialListeners = new SparseArray<>();
    private static SparseArray<NativeListener> nativeListeners = new SparseArray<>();
    private static SparseArray<SplashListener> splashListeners = new SparseArray<>();
    /**
     * Unlike the other listener maps, this one is per instance and package-visible, so listeners
     * set on one manager are not seen by another.
     */
    SparseArray<VideoListener> videoListeners = new SparseArray<>();
    private Context appContext;
    private AdRequestQueue requestQueue;

    public AdRequestManager(Context context) {
        this.appContext = context;
        this.requestQueue = new AdRequestQueue(appContext);
    }

    /**
     * Logging comes first, so a dismissal is counted even when no interstitial listener is
     * registered for the ad's position.
     */
    public static void dismissInterstitial(AdHolder ad) {
        AdStatsLogger.logDismissCount(ad.getPosition(),ad.getTarget().getSource(),ad.getTarget().getPlacement());
        InterstitialListener listener = interstitialListeners.get(ad.getPosition());
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    /**
     * The load time is stamped before the ad enters the pool, so every pooled ad carries a load
     * time.
     */
    public static void recordLoaded(int position, AdHolder ad) {
        AdStatsLogger.logTotalLoaded(ad);
        ad.setLoadTime(System.currentTimeMillis());
        adPool.addAd(ad);
        AdStatsLogger.logLoadCount(position,ad.getTarget().getSource(),ad.getTarget().getPlacement());
    }

    public static void recordError(int position, AdHolder ad, String error) {
        AdStatsLogger.logTotalError(ad, error);
        AdStatsLogger.logErrorCount(position,ad.getTarget().getSource(),ad.getTarget().getPlacement(),error);
    }

    /**
     * Takes the config at targetIndex and advances the cursor. If the config has no loader or its
     * loader has no ad, an event is logged and the method recurses with the same cursor, so one
     * call can consume several configs. Example: three configs, cursor 0, and config 0 has no
     * loader; the cursor moves to 1, config 1 loads, and the cursor ends at 2. The method stops
     * once the cursor passes the end of the list, or as soon as the pool already holds an unused
     * ad for this list.
     */
    final void tryRequest(int position, ArrayList<AdConfig> adConfigList, AtomicInteger targetIndex, AdLoadCallback callback) {
        if (adConfigList.size() <= targetIndex.get()) {
            AdStatsLogger.logErrorEvent("all_request_error", AdStatsLogger.getPositionName(position));
            return;
        }
        // This check runs before the cursor moves, so while an unused pooled ad exists, repeated
        // calls leave the cursor where it is.
        if (adPool.hasUnused(adConfigList)) {
            LogUtil.warn("UmReport", " prepare " + AdStatsLogger.getPositionName(position) + " adpool have unused one");
            return;
        }
        // getAndIncrement advances the shared cursor before the request is made, so the next call
        // with this counter tries the following config.
        AdConfig config = adConfigList.get(targetIndex.getAndIncrement());
        // A source of 0 ends the attempt without recursing, even though the cursor has already
        // moved past this config.
        if (config.getSource()==0) {
            return;
        }
        // When an equal config is already queued, only this position and callback are added to the
        // queue; no second loader is created.
        if (requestQueue.contains(config)) {
            requestQueue.enqueue(config, position, callback);
            LogUtil.warn("UmReport", " prepare " + AdStatsLogger.getPositionName(position) + " requestpool have the same one");
        } else {
            AdLoader loader = AdLoaderFactory.createLoader(config);
            if (loader == null) {
                HashMap<String, String> map = new HashMap<String, String>();
                PackageManager packageManager = appContext.getPackageManager();
                // If the package lookup throws, the event is still sent below, just with an empty
                // map.
                try {
                    String source = packageManager.getPackageInfo(appContext.getPackageName(), 0).versionName
                            + "_" + AdStatsLogger.getSourceName(config.getSource());
                    map.put("vName_adSource", source);
                } catch (Exception e) {

                }
                MobclickAgent.onEvent(appContext, "NoSuchRequestError", map);
                tryRequest(position, adConfigList, targetIndex, callback);
            } else {
                if (!loader.hasAd()) {
                    HashMap<String,String> map=new HashMap<>();
                    map.put("ad_msg",position + "__" + config);
                    MobclickAgent.onEvent(appContext,"null_ad_id_count",map);
                    tryRequest(position, adConfigList, targetIndex, callback);
                } else {
                    // load starts first; then the config and callback are queued and the loader is
                    // tracked by the same queue it was given.
                    loader.load(appContext, requestQueue);
                    requestQueue.enqueue(config, position, callback);
                    requestQueue.track(loader);
                }
            }
        }
    }

    public static void onNativeClick(AdHolder ad) {
        AdStatsLogger.logTotalClick(ad);
        AdStatsLogger.logClickCount(ad.getPosition(),ad.getTarget().getSource(),ad.getTarget().getPlacement());
        // Once clicked, the ad leaves the pool, so pollBestAd cannot offer it again.
        adPool.removeAd(ad);
        NativeListener listener = nativeListeners.get(ad.getPosition());
        if (listener != null) {
            listener.onClick();
        }
    }

    public static void onSplashShow(AdHolder ad) {
        AdStatsLogger.logTotalDisplay(ad);
        // The show duration is logged before setShowTime stamps the new show time.
        AdStatsLogger.logShowCount(ad.getPosition(), ad.getTarget().getSource(),ad.getTarget().getPlacement(), ad.getShowDuration());
        ad.setShowTime(System.currentTimeMillis());
        SplashListener listener = splashListeners.get(ad.getPosition());
        if (listener != null) {
            listener.onShow();
        }
        // shown ads of sources 2, 8 and 12 leave the pool
        int source = ad.getTarget().getSource();
        // Ads from any other source stay in the pool after being shown, so pollBestAd can return
        // them again.
        if (source == 2 || source == 8 || source == 12) {
            adPool.removeAd(ad);
        }
    }

    public void removeInterstitialListener(int position) {
        interstitialListeners.remove(position);
    }

    public void removeVideoListener(int position) {
        videoListeners.remove(position);
    }

    public void removeSplashListener(int position) {
        splashListeners.remove(position);
    }

    public void startRequest(int position) {
        if (PrefsUtil.canRequest(appContext)) {
            // Clearing drops pooled ads for every position, not only this one, before the
            // background request thread starts; nothing happens when PrefsUtil.canRequest is
            // false.
            adPool.clear();
            new Thread(new RequestThread(this, position)).start();
        }
    }

    public void setVideoListener(int position, VideoListener videoListener) {
        videoListeners.put(position, videoListener);
    }

    public void setInterstitialListener(int position, InterstitialListener interstitialListener) {
        interstitialListeners.put(position, interstitialListener);
    }

    public void setNativeListener(int position, NativeListener nativeListener) {
        nativeListeners.put(position, nativeListener);
    }

    /**
     * Collects the pooled ads for every config of the position and returns the first by
     * AdHolder.COMPARATOR. Returns null when there are no configs or no pooled ad. The returned
     * ad stays in the pool.
     */
    public static AdHolder pollBestAd(int position) {
        ArrayList<AdConfig> configs = AdConfigRepository.loadConfigs(position);
        ArrayList<AdHolder> ads = new ArrayList<AdHolder>();
        if (configs != null) {
            for (AdConfig config : configs) {
                ArrayList<AdHolder> pooled = adPool.getAds(config);
                if (pooled != null) {
                    ads.addAll(pooled);
                }
            }
            if (ads.size() == 0) {
                return null;
            }
            // The ads are sorted in a local list, so the order inside the pool stays unchanged.
            Collections.sort(ads, AdHolder.COMPARATOR);
            return ads.get(0);
        }
        return null;
    }

    public void removeNativeListener(int position) {
        nativeListeners.remove(position);
    }
}
