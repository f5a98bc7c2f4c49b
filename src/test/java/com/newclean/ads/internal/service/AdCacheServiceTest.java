/*
 * Drives ad slot 1 through AdCacheService under Robolectric. One test builds MainActivity and
 * waits for an ad view in its content holder. The other makes the first placement's loads fail and
 * waits for the next placement to fill a plain container.
 */
package com.newclean.ads.internal.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.NativeExpressAdView;
import com.peltetia.newproject.cleaner.R;
import com.peltetia.newproject.cleaner.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** The home screen's ad slot, through AdCacheService, the waterfall and a loader to the stand-in network. */
@RunWith(RobolectricTestRunner.class)
public class AdCacheServiceTest {

    /** The host runs the main looper until the ad requested on a worker thread has come. */
    public static void await(Callable<Boolean> done) throws Exception {
        // Up to 500 passes of 10 ms, about 5 s; each pass idles the main looper so callbacks
        // posted from the worker thread run.
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @After
    public void reset() {
        NativeExpressAdView.failLoads = false;
        AdCacheService.releaseAd(1);
    }

    @Test
    public void homeScreenHoldsTheNetworksAdView() throws Exception {
        ActivityManager.MemoryInfo mem = new ActivityManager.MemoryInfo();
        mem.totalMem = 4000000000L;
        // The shadow ActivityManager reports this total memory to any memory query made while the
        // home screen is built.
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(mem);
        final ViewGroup home = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.content_holder);
        await(() -> home.getChildCount() > 0);
        assertTrue(home.getChildAt(0) instanceof NativeExpressAdView);
    }

    @Test
    public void aFailedFirstPlacementGivesWayToTheNext() throws Exception {
        NativeExpressAdView.failLoads = true;
        final FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());
        AdCacheService.preloadAd(1); // a request first empties the shared pool of earlier tests' ads
        AdCacheService.showAd(1, container);
        await(() -> container.getChildCount() > 0);
        // the MoPub placement's view: NativeAdView's container around the network's "Ad"
        TextView ad = (TextView) ((ViewGroup) container.getChildAt(0).findViewById(R.id.ad_container)).getChildAt(0);
        assertEquals("Ad", ad.getText());
    }
}
