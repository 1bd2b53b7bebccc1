/*
 * Calls RomUtils.openAppPageOnFirstRom with the Application rather than an activity and checks
 * that Robolectric recorded an activity started from that context.
 */
package app.systemui;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RomUtilsTest {
    @Test
    public void theAppPageOpensFromTheApplicationContext() {
        Application app = RuntimeEnvironment.getApplication();
        RomUtils.openAppPageOnFirstRom(app, "channel");
        assertNotNull(shadowOf(app).getNextStartedActivity());
    }
}
