/*
 * Checks that a throttled click listener runs its callback on the first click, drops a second
 * click made at the same clock time within the 1000 ms interval, and runs again once the shadow
 * clock has moved on by the interval.
 */
package app.click;

import static org.junit.Assert.assertEquals;

import android.view.View;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class ClickUtilsTest {

    @Test
    public void aSecondClickWithinTheIntervalIsDropped() {
        View view = new View(RuntimeEnvironment.getApplication());
        AtomicInteger clicks = new AtomicInteger();
        ClickUtils.setThrottledClickListener(view, 1000, false, v -> clicks.incrementAndGet());
        // The clock is moved 2 s ahead before any click, so the first click lands well past the
        // first 1000 ms of clock time.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        view.performClick();
        view.performClick();
        assertEquals(1, clicks.get());
        // Exactly 1000 ms after the first click the third one counts, so a gap equal to the
        // interval is not treated as inside it.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
        view.performClick();
        assertEquals(2, clicks.get());
    }
}
