/*
 * Runs a 300 ms AnimationItem from 0 to 1 on Robolectric's paused main looper, moving the clock by
 * hand. It checks the mid value, the end value and fraction, the frame count and a single end
 * callback.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.FloatEvaluator;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

/** The animation core the junk rows and the boost flowers run on, under Robolectric's main looper. */
@RunWith(RobolectricTestRunner.class)
public class AnimationItemTest {

    @Test
    public void valueRunsFromZeroToOneAndEndsOnce() {
        // Array slots, because the anonymous listeners cannot assign to a plain local.
        final int[] counts = {0, 0}; // frames, ends
        AnimationItem anim = AnimationItem.ofObject(new FloatEvaluator(), 0f, 1f);
        anim.setDuration(300);
        anim.addFrameListener(new AnimationFrameListener() {
            @Override
            public void onAnimationFrame(AnimationItem a) {
                counts[0]++;
            }
        });
        anim.addListener(new TransitionAdapter() {
            @Override
            public void onTransitionEnd(Transition t) {
                counts[1]++;
            }
        });
        anim.start();
        // 150 of 300 ms is half the duration, so the value should be near 0.5; the 0.1 tolerance
        // leaves room for frame timing.
        shadowOf(Looper.getMainLooper()).idleFor(150, TimeUnit.MILLISECONDS);
        float half = (Float) anim.getValue();
        // A full second runs well past the end, so the animation must have settled and fired its
        // end once.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(0.5f, half, 0.1f);
        assertEquals(1f, (Float) anim.getValue(), 0f);
        assertEquals(1f, anim.getFraction(), 0f);
        assertTrue(counts[0] > 2);
        assertEquals(1, counts[1]);
    }
}
