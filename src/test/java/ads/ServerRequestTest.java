/*
 * Checks ServerRequest in both directions. One test covers the request body built from stored
 * prefs and ad counters. The other covers how saved replies update the lock and notify-bar groups,
 * the install time and the ad config rows.
 */
package ads;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.newclean.ads.internal.db.GgclBean;
import com.peltetia.newproject.cleaner.common.util.PrefsUtil;
import com.peltetia.newproject.cleaner.main.NewCleanApplication;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServerRequestTest {
    private Context ctx;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        // Set by hand because this run's Application is a plain Application, so code reading the
        // static context sees it.
        NewCleanApplication.appContext = ctx;
    }

    @Test
    public void requestCarriesAppUserAndLocationFields() throws Exception {
        // The location is written to "preference_file_config" and read from "config".
        PrefsUtil.savePref(ctx, "preference_file_config", "location_info", "{\"country\":\"CN\"}");
        AppPrefs.setUserLockState(ctx, true);
        AppPrefs.setUserShortcutState(ctx, true);
        // Clears counts left by earlier tests, so the two loads and one display below are all the
        // body reports.
        AppPrefs.resetAdShowCounts();
        AdHolder ad = new AdHolder(new AdConfig());
        AdStatsLogger.logTotalLoaded(ad);
        AdStatsLogger.logTotalLoaded(ad);
        AdStatsLogger.logTotalDisplay(ad);
        JSONObject body = new JSONObject(ServerRequest.buildRequestBody(ctx, "NewCleanApplication"));
        // The ad counts since the last report go out once.
        assertEquals("2 1 0", body.getInt("fcount") + " " + body.getInt("acount") + " " + AppPrefs.getAdShowCount(2));
        assertEquals(ctx.getPackageName(), body.getString("apn"));
        assertEquals("NewCleanApplication", body.getString("repe"));
        assertEquals("CN", body.getString("country"));
        assertEquals("true true false true 0", body.getBoolean("lte") + " " + body.getBoolean("dtsk") + " "
                + body.getBoolean("ifba") + " " + body.getBoolean("inur") + " " + body.getLong("itt"));
    }

    @Test
    public void replyGroupsResetAndInstallTimeIsKeptOnce() throws Exception {
        // The first reply sets lte 1, lst 9, let 21, itt 5 and two rows at position 7; the second
        // has no lock fields, inba 2, itt 6 and an empty cl.
        ServerRequest.saveServerConfig(ctx, "{\"code\":10000,\"data\":{\"lte\":1,\"lst\":9,\"let\":21,\"itt\":5,"
                + "\"cl\":[{\"ai\":\"a\",\"po\":7,\"pa\":4,\"ty\":3,\"pr\":2},{\"ai\":\"b\",\"po\":7,\"pa\":3,\"ty\":9,\"pr\":1}]}}");
        ServerRequest.saveServerConfig(ctx, "{\"code\":10000,\"data\":{\"inba\":2,\"itt\":6,\"cl\":[]}}");
        // The lock group reads 0,0,0 because the second reply left its fields out, and inba 2
        // fills the first notify-bar value.
        assertEquals("0,0,0", AppPrefs.getRemoteLockState(ctx));
        assertEquals("2,0,0", AppPrefs.getNotifybarPolicy(ctx));
        // The first reply's itt 5 stays; the second reply's 6 is not stored.
        assertEquals(5, AppPrefs.getInitServerTime(ctx));
        // An empty cl list keeps the rows; they come back lowest priority value first.
        String rows = "";
        for (GgclBean b : AdConfigRepository.loadBeans(7)) {
            rows += b.tag + b.key + " ";
        }
        // b, with pr 1, comes before a, with pr 2.
        assertEquals("b739 a743 ", rows);
    }
}
