/*
 * Checks that LanguageManager applies its setting to the application's resource configuration:
 * setting 1 gives English, 3 gives traditional Chinese, and the stored value reads back.
 */
package locale;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LanguageManagerTest {

    /**
     * Reads the first locale of the application's current configuration, so the setting must
     * update that configuration in place.
     */
    private static Locale appLocale() {
        return RuntimeEnvironment.getApplication().getResources().getConfiguration().getLocales().get(0);
    }

    @Test
    public void theLanguageSettingPicksTheAppLocale() {
        LanguageManager manager = LanguageManager.getInstance();
        manager.setLanguageSetting(1);
        assertEquals(Locale.ENGLISH, appLocale());
        manager.setLanguageSetting(3);
        assertEquals(Locale.TRADITIONAL_CHINESE, appLocale());
        assertEquals(3, manager.getLanguageSetting());
    }
}
