/*
 * Opens SettingActivity under different remote states and checks which rows show, what each switch
 * stores, and which intents or broadcasts the rows and switches send. states writes the four
 * remote states that decide row visibility, stored reads back the four user flags the switches
 * flip, and rows and tapSwitches walk their four views in a fixed order. The first test taps every
 * switch on and then off while listening on EventBus through Toolbar, then follows the rate, share
 * and feedback rows; the second hides every row and opens About.
 */
package com.peltetia.newproject.cleaner.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ads.AppPrefs;
import ads.SettingChangedEvent;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.peltetia.newproject.cleaner.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Settings and About as the home screen opens them, on the manifest's Application. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * A subscriber of SettingChangedEvent that keeps the last value posted; shown stays null until
     * an event arrives, which is why it is a Boolean and not a boolean.
     */
    public static class Toolbar {
        Boolean shown;

        @Subscribe
        public void on(SettingChangedEvent e) {
            shown = e.getValue();
        }
    }

    /**
     * Sets the remote states for unlock, notify bar, lock and shortcut, in that order, each in the
     * same string form the receiver test uses, such as "2,0,0".
     */
    private static void states(Context ctx, String s1, String s2, String s3, String s4) {
        AppPrefs.setRemoteUnlockState(ctx, s1);
        AppPrefs.setRemoteNotifybarState(ctx, s2);
        AppPrefs.setRemoteLockState(ctx, s3);
        AppPrefs.setRemoteShortcutState(ctx, s4);
    }

    /**
     * Four booleans joined with no separator, for example "truetruetruetrue", in the order of the
     * four AppPrefs reads.
     */
    private static String stored(Context ctx) {
        return "" + AppPrefs.isUserLocked(ctx) + AppPrefs.isLocalUnlocked(ctx) + AppPrefs.isUserNotifybar(ctx)
                + AppPrefs.isUserShortcut(ctx);
    }

    /**
     * Clicks each switch once, so a second call flips all four back.
     */
    private static void tapSwitches(Activity a) {
        for (int id : new int[] {R.id.setting_switch, R.id.setting_pin_pattern_switch, R.id.setting_reminder_switch,
                R.id.setting_shortcut_switch}) {
            a.findViewById(id).performClick();
        }
    }

    private static String rows(Activity a) {
        String s = "";
        for (int id : new int[] {R.id.setting_view_dialer, R.id.setting_view_junkStar, R.id.setting_view_itemHelper,
                R.id.setting_view_bluelight}) {
            // One letter per row, V for visible and G for anything else, so an INVISIBLE row also
            // reads G.
            s += a.findViewById(id).getVisibility() == View.VISIBLE ? "V" : "G";
        }
        return s;
    }

    @Test
    public void switchesFlipTheirStateAndRowsStartTheirIntents() {
        Context ctx = RuntimeEnvironment.getApplication();
        // State 2 for all four makes every row visible.
        states(ctx, "2,0,0", "2,0,0", "2,0,0", "2,0,0");
        Activity a = Robolectric.buildActivity(SettingActivity.class, new Intent(ctx, SettingActivity.class))
                .setup().get();
        assertEquals("VVVV", rows(a));
        assertEquals("1.0", ((TextView) a.findViewById(R.id.version_text)).getText().toString());
        // Every flag starts false, so one pass of taps should turn each on and the next pass off.
        assertEquals("falsefalsefalsefalse", stored(ctx));

        Toolbar toolbar = new Toolbar();
        // Registered before the taps so it catches the event the switches post, and unregistered
        // after the second pass.
        EventBus.getDefault().register(toolbar);
        tapSwitches(a);
        assertEquals("truetruetruetrue", stored(ctx));
        assertEquals(Boolean.TRUE, toolbar.shown);
        // Without the overlay permission the charging-lock switch asks for it; OK opens the app's page.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the dialog's OK posted to the main looper, so the settings-page start is
        // recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS package:com.news.boost.clean",
                details.getAction() + " " + details.getData());
        // The launcher is asked to install the shortcut to the one-tap boost.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The newest broadcast is the shortcut request, since the shortcut switch is clicked last.
        Intent install = sent.get(sent.size() - 1);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", install.getAction());
        assertEquals("com.peltetia.newproject.cleaner.main.ShortCutActivity",
                ((Intent) install.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT)).getComponent().getClassName());

        // Second pass: the flags return to false, the event carries FALSE and the last broadcast
        // becomes the uninstall request.
        tapSwitches(a);
        assertEquals("falsefalsefalsefalse", stored(ctx));
        assertEquals(Boolean.FALSE, toolbar.shown);
        EventBus.getDefault().unregister(toolbar);
        assertEquals("com.android.launcher.action.UNINSTALL_SHORTCUT",
                sent.get(sent.size() - 1).getAction());

        String started = "";
        for (int id : new int[] {R.id.rate_us_item, R.id.share_item, R.id.feedback_item}) {
            a.findViewById(id).performClick();
            // Each row must start an activity, or i is null and the loop fails; the data URI is
            // appended only when present.
            Intent i = shadowOf(a).getNextStartedActivity();
            started += i.getAction() + " " + (i.getData() != null ? i.getData() + " " : "");
            // The feedback row wraps its mail intent in a chooser, so its type and first recipient
            // are read from the inner intent.
            if (Intent.ACTION_CHOOSER.equals(i.getAction())) {
                Intent mail = i.getParcelableExtra(Intent.EXTRA_INTENT);
                started += mail.getType() + " " + mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0] + " ";
            }
        }
        assertEquals("android.intent.action.VIEW market://details?id=com.news.boost.clean "
                + "android.intent.action.VIEW https://play.google.com/store/apps/details?id=com.news.boost.clean "
                + "android.intent.action.CHOOSER message/rfc822 feedback@mail.example ", started);
    }

    @Test
    public void rowsHideForStatesOtherThanTwoAndAboutShowsTheVersion() {
        Context ctx = RuntimeEnvironment.getApplication();
        // Every state other than 2 is covered: 0, 1 with counts, 3 and an empty string, and each
        // hides its row.
        states(ctx, "0,0,0", "1,8,20", "3,0,0", "");
        Activity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("GGGG", rows(a));

        a.findViewById(R.id.about_item).performClick();
        Activity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(a).getNextStartedActivity())
                .setup().get();
        assertEquals("1.0", ((TextView) about.findViewById(0x7f070073)).getText().toString());
        about.findViewById(R.id.back).performClick();
        assertTrue(about.isFinishing());
    }
}
