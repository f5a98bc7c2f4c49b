/*
 * Checks the two clean-result screens, junk and boost, which behave the same way. Each shows the
 * size passed in, holds one ad, hides the button for its own clean, offers the other clean, and
 * goes back to MainActivity from the home icon or back. open builds a screen with a size extra and
 * checks the size and the ad. tap clicks a view and reads the screen started once the result
 * screen is finishing.
 */
package com.peltetia.newproject.cleaner.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peltetia.newproject.cleaner.R;
import com.peltetia.newproject.cleaner.boost.PBActivity;
import com.peltetia.newproject.cleaner.boost.PBFinishActivity;
import com.peltetia.newproject.cleaner.junk.JCActivity;
import com.peltetia.newproject.cleaner.junk.JCFinishActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CleanResultActivityTest {

    private static Activity open(Class<? extends Activity> type) {
        // The "size" extra is shown as given, so "12MB" must come back unchanged in text_size.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("size", "12MB");
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Idling first runs posted work before the ad container is counted; the container must
        // then hold exactly one view.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("12MB", ((TextView) activity.findViewById(R.id.text_size)).getText());
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.ad_container)).getChildCount());
        return activity;
    }

    /** Taps the view and returns the screen the result screen then opens, after it closed itself. */
    private static String tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // The result screen must already be finishing before the next started activity is read.
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void showsTheSizeAnAdAndTheOtherCleanAndLeadsOn() {
        Activity junk = open(JCFinishActivity.class);
        assertEquals("Junk Clean", ((TextView) junk.findViewById(R.id.title_text)).getText());
        // The junk result hides its own junk button, so only the boost button leads on, to
        // PBActivity.
        assertEquals(View.GONE, junk.findViewById(R.id.junk_button).getVisibility());
        assertEquals(PBActivity.class.getName(), tap(junk, R.id.boost_button));

        Activity boost = open(PBFinishActivity.class);
        assertEquals("Memory Boost", ((TextView) boost.findViewById(R.id.title_text)).getText());
        // The boost result hides the boost button, and its junk button leads to JCActivity.
        assertEquals(View.GONE, boost.findViewById(R.id.boost_button).getVisibility());
        assertEquals(JCActivity.class.getName(), tap(boost, R.id.junk_button));

        assertEquals(MainActivity.class.getName(), tap(open(JCFinishActivity.class), R.id.imageview_home));
        Activity back = open(PBFinishActivity.class);
        // Back, like the home icon, starts MainActivity.
        back.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(back).getNextStartedActivity().getComponent().getClassName());
    }
}
