/*
 * Keeps all slot state in static maps. The service instance only triggers preloads, and the static
 * methods do the work for any caller. showAd records each slot's container, onAdLoaded uses that
 * record to show an ad that loads later, and releaseAd clears the record along with the shown ad
 * and the interstitial listener. startCaching, showAdInGroup, stopCaching, destroySlot and
 * clearAds only forward to preload, show and release.
 */
package com.newclean.ads.internal.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.peltetia.newproject.cleaner.main.NewCleanApplication;

import ads.AdHolder;
import ads.AdRequestManager;
import ads.AdViewHolder;
import ads.InterstitialListener;

/**
 * The ads of the app's slots, over AdRequestManager: 1 home, 3 boost result, 4 junk result,
 * 8 app-change clean, 9 unlock clean and 10 the launch interstitial. A slot's ads are requested
 * ahead, a shown slot keeps its container and gets a newly loaded ad there, and releasing the slot
 * forgets the container and its interstitial listener. Started as a service, it requests every
 * slot ahead.
 */
public class AdCacheService extends Service {
    /**
     * The slots that onStartCommand preloads. Any other slot loads only when a caller asks for it.
     */
    private static final int[] SLOTS = {1, 3, 4, 8, 9, 10};
    /**
     * Created on first use with the application context.
     */
    private static AdRequestManager manager;
    /**
     * Maps each slot to the container last passed to showAd. onAdLoaded shows new ads only in
     * slots found here.
     */
    private static SparseArray<ViewGroup> containers = new SparseArray<ViewGroup>();
    /**
     * Maps each slot to the ad last put in its container, so the same ad is not redrawn.
     */
    private static SparseArray<AdHolder> shownAds = new SparseArray<AdHolder>();

    private static AdRequestManager getManager() {
        if (manager == null) {
            manager = new AdRequestManager(NewCleanApplication.getAppContext());
        }
        return manager;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        for (int slot : SLOTS) {
            preloadAd(slot);
        }
        // If the process is killed, the service is not restarted until something starts it again.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static void preloadAd(int slot) {
        getManager().startRequest(slot);
    }

    public static void startCaching(int slot) {
        preloadAd(slot);
    }

    /**
     * Shows the slot's best loaded ad in the container, unless it shows there already. With none
     * loaded, a new container starts a request and gets the ad when it loads.
     */
    public static void showAd(int slot, ViewGroup container) {
        // Compared by reference: only the same ViewGroup object counts as the slot's current
        // container.
        boolean newContainer = containers.get(slot) != container;
        // Stored before polling, so that when no ad is ready yet, a later onAdLoaded knows where
        // to show it.
        containers.put(slot, container);
        AdHolder ad = AdRequestManager.pollBestAd(slot);
        if (ad == null) {
            if (newContainer) {
                // Only a new container starts a request, so repeated calls with the same container
                // do not stack requests.
                preloadAd(slot);
            }
            return;
        }
        // Same container and same ad, so there is nothing to redraw.
        if (!newContainer && ad == shownAds.get(slot)) {
            return;
        }
        ad.setPosition(slot);
        // The holder builds its layout for the container. The container is then emptied before the
        // bound ad view is added, so only one ad view shows.
        AdViewHolder holder = ad.createView(container.getContext());
        holder.createView(container);
        container.removeAllViews();
        container.addView(holder.bindAd(ad.getAd()));
        // Recorded after adding, so a later call with this ad and container returns early.
        shownAds.put(slot, ad);
        AdRequestManager.onSplashShow(ad);
    }

    public static void showAdInGroup(int slot, ViewGroup container) {
        showAd(slot, container);
    }

    /**
     * Called by the waterfall when an ad for the slot has loaded.
     */
    public static void onAdLoaded(int slot) {
        // With no container the slot is not on screen or was released, so nothing is drawn now.
        ViewGroup container = containers.get(slot);
        if (container != null) {
            // showAd sees the same container here, so it redraws only when the best ad differs
            // from the shown one.
            showAd(slot, container);
        }
    }

    /**
     * Shows the slot's best loaded ad full screen; the listener hears of its close. False when no
     * ad is shown.
     */
    public static boolean showInterstitialAd(int slot, Context context, InterstitialListener listener) {
        // Unlike showAd, this starts no request when nothing is loaded.
        AdHolder ad = AdRequestManager.pollBestAd(slot);
        if (ad == null) {
            return false;
        }
        ad.setPosition(slot);
        // Set before showing, so the listener is in place when the ad closes.
        getManager().setInterstitialListener(slot, listener);
        return ad.showInterstitial(context);
    }

    public static void releaseAd(int slot) {
        // With the container gone, onAdLoaded no longer draws into a view the caller has let go.
        containers.remove(slot);
        shownAds.remove(slot);
        getManager().removeInterstitialListener(slot);
    }

    public static void stopCaching(int slot) {
        releaseAd(slot);
    }

    public static void destroySlot(int slot) {
        releaseAd(slot);
    }

    public static void clearAds(int slot) {
        releaseAd(slot);
    }
}
