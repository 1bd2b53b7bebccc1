/*
 * Writes a value through the SharedPreferences that PrefsCallable.call returns and reads it back
 * through PrefsHolder.getPrefs, so both must reach the same preferences.
 */
package app.prefs;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** PrefsHolder hands out the app's preferences, read on a worker thread. */
@RunWith(RobolectricTestRunner.class)
public class PrefsHolderTest {
    @Test
    public void itReadsTheAppsPreferences() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ((android.content.SharedPreferences) new PrefsCallable(context).call()).edit().putInt("launches", 3).commit();
        // commit writes at once, so the 3 is already stored when getPrefs reads it.
        assertEquals(3, PrefsHolder.getPrefs(context).getInt("launches", 0));
    }
}
