/*
 * Checks the launcher screen GuideActivity: the services it starts, the interstitial it shows at
 * launch, and where its "from" and "to" extras send the user. guide builds the intent with both
 * extras. next reduces the next started activity to its bare class name plus its "from" extra, so
 * a route reads like "PBActivity toolbar". The route table calls navigateNext on a screen that is
 * created but not resumed, so only the route's own start is seen. The ad cached under 10 is
 * released after each test.
 */
package com.peltetia.newproject.cleaner.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import com.newclean.ads.internal.service.AdCacheService;
import com.newclean.ads.internal.service.AdCacheServiceTest;

import host.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSettings;

import java.util.concurrent.TimeUnit;

import ads.AdRequestManager;

/** The launcher screen: its services, the launch interstitial and the route on its extras. */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    private static Intent guide(String from, String to) {
        return new Intent(RuntimeEnvironment.getApplication(), GuideActivity.class).putExtra("from", from).putExtra("to", to);
    }

    private static String next(ShadowApplication host) {
        Intent next = host.getNextStartedActivity();
        // Everything up to the last dot is dropped, leaving the bare class name; a missing "from"
        // prints as "null".
        return next.getComponent().getShortClassName().replaceAll(".*\\.", "") + " " + next.getStringExtra("from");
    }

    @After
    public void release() {
        // Releases the ad held under the same 10 that the launch test polls.
        AdCacheService.releaseAd(10);
    }

    @Test
    public void toolbarLaunchOfBoostOpensBoostOnceTheInterstitialCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, guide("toolbar", "PBActivity")).setup().get();
        String services = "";
        for (Intent s : Host.startedServices(app)) {
            // Services started by an implicit intent have no component and add nothing. Only the
            // tail of the list is checked.
            services += s.getComponent() == null ? "" : s.getComponent().getShortClassName().replaceAll(".*\\.", "") + " ";
        }
        assertTrue(services, services.endsWith("NewCleanerSupportService NewCleanerLocalService Service1 "));
        // Waits until pollBestAd(10) returns an ad before the main looper is advanced.
        AdCacheServiceTest.await(() -> AdRequestManager.pollBestAd(10) != null);

        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertTrue(AdRequestManager.pollBestAd(10).isUsed()); // the interstitial was shown
        assertEquals("PBActivity toolbar", next(shadowOf(app)));
        // The overlay-permission page is started after the boost screen, and the guide then
        // finishes.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).getNextStartedActivity().getAction());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void routeFollowsFromAndTo() {
        // A "to" outside the three screens ends on MainActivity with from null, as does a null
        // "to" from desktop, or a null "from" and "to". Lock and toolbar routes keep their "from".
        // For desktop, the started screen's "from" is "deskop", as the rows expect.
        String[][] routes = {
                {null, null, "MainActivity null"},
                {"toolbar", "MainActivity", "MainActivity toolbar"},
                {"toolbar", "PBActivity", "PBActivity toolbar"},
                {"toolbar", "JCActivity", "JCActivity toolbar"},
                {"toolbar", "other", "MainActivity null"},
                {"lock", "PBActivity", "PBActivity lock"},
                {"lock", "JCActivity", "JCActivity lock"},
                {"lock", "MainActivity", "MainActivity lock"},
                {"desktop", "JCActivity", "JCActivity deskop"},
                {"desktop", "PBActivity", "PBActivity deskop"},
                {"desktop", null, "MainActivity null"},
        };
        ShadowApplication host = shadowOf(RuntimeEnvironment.getApplication());
        for (String[] route : routes) {
            GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, guide(route[0], route[1])).create().get();
            // Cleared after create, so whatever create started is dropped and next reads only what
            // navigateNext starts.
            host.clearNextStartedActivities();
            guide.navigateNext();
            assertEquals(route[2], next(host));
            // Every route, fallback included, leaves the guide finishing.
            assertTrue(guide.isFinishing());
        }
        // Recreated from its saved state, it takes the same route at once (the host has granted the overlay).
        ShadowSettings.setCanDrawOverlays(true);
        Bundle saved = new Bundle();
        // Only saveInstanceState is called, not navigateNext, so the bundle comes from a screen
        // that has not yet routed.
        Robolectric.buildActivity(GuideActivity.class, guide("lock", "JCActivity")).create().saveInstanceState(saved);
        host.clearNextStartedActivities();
        // create with the saved bundle starts the route without any call to navigateNext.
        Robolectric.buildActivity(GuideActivity.class, guide("lock", "JCActivity")).create(saved);
        assertEquals("JCActivity lock", next(host));
    }
}
