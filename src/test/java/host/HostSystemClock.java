/*
 * Shadows SystemClock.sleep so it blocks the calling thread for real and then advances
 * Robolectric's paused clock by the same amount.
 */
package host;

import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * The host device's SystemClock.sleep: the calling thread really waits, as on a device, and the clock moves on by
 * the same time. (Robolectric's own only moves the clock, so a background loop that sleeps between pings spins.)
 */
@Implements(SystemClock.class)
public class HostSystemClock extends ShadowPausedSystemClock {
    @Implementation
    protected static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // An interrupt ends the real wait early but is kept set on the thread, and the clock
            // still moves by the full millis.
            Thread.currentThread().interrupt();
        }
        ShadowPausedSystemClock.sleep(millis);
    }
}
