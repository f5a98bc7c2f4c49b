/*
 * Runs the config fetch against a local ConfigServer serving a reply file, then reads the stored
 * policies and ad rows back through AppPrefs and AdConfigRepository. A first reply with code 10000
 * fills them. A rewritten reply with code 10001 must then leave every value as it was.
 */
package ads;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.newclean.ads.internal.bean.AdConfig;
import com.peltetia.newproject.cleaner.main.NewCleanApplication;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import standin.ConfigServer;

/** The config fetch as the Application starts it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServiceInfoFetcherTest {

    /**
     * The fetch works on a ServiceInfoThread, so this finds every live thread of that type and
     * waits up to 10 s for each before prefs are read.
     */
    private static void fetch(Context ctx) throws Exception {
        ServiceInfoFetcher.getInstance(ctx, "NewCleanApplication").fetchServiceInfo();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof ServiceInfoThread) {
                t.join(10000);
            }
        }
    }

    /**
     * Joins the state of five policies, then the ad request interval for slot 5 and the out-show
     * flag; a fresh install gives 000000false.
     */
    private static String states(Context ctx) {
        String s = "";
        for (String p : new String[] {AppPrefs.getUnlockPolicy(ctx), AppPrefs.getNotifybarPolicy(ctx),
                AppPrefs.getLockPolicy(ctx), AppPrefs.getShortcutPolicy(ctx), AppPrefs.getAppChangePolicy(ctx)}) {
            s += new AdConfig(p).state;
        }
        return s + AppPrefs.getAdReqInterval(ctx, 5) + AppPrefs.isOutShowEnabled(ctx);
    }

    /**
     * Lists each stored row at the position as partner/style/ad unit id, in load order, separated
     * by spaces.
     */
    private static String rows(int position) {
        String s = "";
        for (ads.AdConfig c : AdConfigRepository.loadConfigs(position)) {
            s += c.getPartner() + "/" + c.getStyle() + "/" + c.getAdUnitId() + " ";
        }
        return s.trim();
    }

    @Test
    public void replyWithCode10000IsStoredAndAnyOtherCodeChangesNothing() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        NewCleanApplication.appContext = ctx;
        // As in a fresh process, the fetcher is made with this Application.
        java.lang.reflect.Field single = ServiceInfoFetcher.class.getDeclaredField("instance");
        single.setAccessible(true);
        single.set(null, null);
        // Copied to a temp file, so the test can overwrite the reply later without changing the
        // stubs copy.
        File reply = File.createTempFile("reply", ".json");
        Files.copy(new File("stubs/standin/config-reply.json").toPath(), reply.toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        // Port 0 lets the system pick a free port, which is read back from the server address.
        HttpServer server = ConfigServer.start(0, reply, null);
        String setting = System.getProperty("cleaner.config.url");
        // The fetcher's URL comes from this property; the old value is put back in finally.
        System.setProperty("cleaner.config.url",
                "http://127.0.0.1:" + server.getAddress().getPort() + "/v2/service/getInfo?avc=1");
        try {
            assertEquals("000000false", states(ctx));

            fetch(ctx);
            // unlock 1, notify bar 2, lock 2, shortcut 2, apkclean 2, slot-5 interval 30, isout 1
            assertEquals("1222230true", states(ctx));
            assertEquals("3/3/home-native-express 3/14/home-native-banner", rows(1));
            assertEquals("4/3/guide-interstitial", rows(10));

            String before = states(ctx);
            // Code 10001 with other lte, inba and isout values and a row at position 1 must be
            // ignored whole.
            Files.write(reply.toPath(), ("{\"code\":10001,\"data\":{\"lte\":0,\"inba\":0,\"isout\":0,"
                    + "\"cl\":[{\"ai\":\"other\",\"po\":1,\"pa\":1,\"ty\":1,\"pr\":1}]}}").getBytes("UTF-8"));
            fetch(ctx);
            assertEquals(before, states(ctx));
            // The rows at position 1 must also be unchanged after the ignored reply.
            assertEquals("3/3/home-native-express 3/14/home-native-banner", rows(1));
        } finally {
            server.stop(0);
            System.setProperty("cleaner.config.url", setting);
        }
    }
}
