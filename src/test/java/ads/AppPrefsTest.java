package ads;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.newclean.ads.internal.bean.AdConfig;
import com.newclean.ads.internal.bean.RemoteStateBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppPrefsTest {

    private static String read(String prefString) {
        AdConfig c = new AdConfig(prefString);
        return c.state + "" + c.type + c.mode + " " + c.startHour + "-" + c.endHour + " " + c.count + "-" + c.maxCount;
    }

    @Test
    public void remoteStatesAreReadBackUnderTheirOtherNames() {
        Context ctx = RuntimeEnvironment.getApplication();
        RemoteStateBean bean = new RemoteStateBean();
        bean.type = 1;
        bean.start = 9;
        bean.end = 21;
        String s = bean.toPrefString();
        assertEquals("111 9-21 9-21", read(s));
        assertEquals("000 0-0 0-0", read(""));

        AppPrefs.setRemoteUnlockState(ctx, s);
        AppPrefs.setRemoteNotifybarState(ctx, s);
        AppPrefs.setRemoteLockState(ctx, s);
        AppPrefs.setRemoteShortcutState(ctx, s);
        AppPrefs.setRemoteApkcleanState(ctx, s);
        assertEquals(s + s + s + s + s, AppPrefs.getPrimaryPolicy(ctx) + AppPrefs.getSecondaryPolicy(ctx)
                + AppPrefs.getTertiaryPolicy(ctx) + AppPrefs.getQuaternaryPolicy(ctx) + AppPrefs.getAppChangePolicy(ctx));

        AppPrefs.setUserNotifybarState(ctx, true);
        AppPrefs.setRemoteOutShowState(ctx, 1);
        AppPrefs.setLockActState(ctx, true);
        assertEquals("true true true", AppPrefs.isAdSwitchOn(ctx) + " " + AppPrefs.shouldShowCleanedDialog(ctx)
                + " " + AppPrefs.isLockActEnabled(ctx));
    }
}
