/*
 * Chooses the app's display locale from a stored integer setting. It applies that locale either by
 * wrapping a Context or by updating the resources of a context recorded through attachContext.
 * resolveLocale is the shared mapping; without an attached, still-live context it returns the
 * system locale without reading the setting. setLanguageSetting stores a value and reapplies it at
 * once, so attachContext must come first for the change to show. One instance is shared through a
 * lazily initialized holder.
 */
package locale;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;
import android.util.Log;

import androidx.core.os.ConfigurationCompat;

import apkmanager.stringen.v1.StringDecoder;

import com.chat.base.config.WKSharedPreferencesUtil;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class LanguageManager {
    /**
     * Held weakly so the manager does not keep the context alive; it stays null until
     * attachContext runs.
     */
    private WeakReference contextRef;

    private LanguageManager() {
    }

    /**
     * Resolves through the shared instance, so the result depends on whether a context was
     * attached there. The locale is set on the configuration, and a new context is derived from
     * it.
     */
    private static Context createLocalizedContext(Context context) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(getInstance().resolveLocale());
        return context.createConfigurationContext(configuration);
    }

    public static LanguageManager getInstance() {
        return LanguageManager.InstanceHolder.getInstance();
    }

    private Locale resolveLocale() {
        Locale locale;
        if (this.contextRef != null && this.contextRef.get() != null) {
            // A missing setting reads as 0, which means follow the system.
            int setting = WKSharedPreferencesUtil.getInstance().getInt(StringDecoder.decode("").intern(), 0);
            if (setting == 0) {
                locale = this.getSystemLocale();
            } else if (setting == 1) {
                locale = Locale.ENGLISH;
            } else if (setting == 2) {
                locale = Locale.SIMPLIFIED_CHINESE;
            } else if (setting == 3) {
                locale = Locale.TRADITIONAL_CHINESE;
            } else {
                // Any other stored value, such as 7, is logged and resolves to Simplified Chinese.
                Locale systemLocale = this.getSystemLocale();
                this.formatLocale(systemLocale);
                StringBuilder builder = new StringBuilder();
                builder.append(StringDecoder.decode("").intern());
                builder.append(setting);
                builder.append(setting);
                String message = builder.toString();
                Log.e(StringDecoder.decode("").intern(), message);
                locale = Locale.SIMPLIFIED_CHINESE;
            }
        } else {
            locale = this.getSystemLocale();
        }

        return locale;
    }

    private String formatLocale(Locale locale) {
        StringBuilder builder = new StringBuilder();
        builder.append(locale.getLanguage());
        builder.append(StringDecoder.decode("").intern());
        builder.append(locale.getCountry());
        return builder.toString();
    }

    public Context wrapContext(Context context) {
        return createLocalizedContext(context);
    }

    public int getLanguageSetting() {
        // Values 0, 2 and 3 pass through. Any other value, including 1, is logged and still
        // returned unchanged.
        int setting = WKSharedPreferencesUtil.getInstance().getInt(StringDecoder.decode("").intern(), 0);
        if (setting == 2) {
            setting = 2;
        } else if (setting == 3) {
            setting = 3;
        } else if (setting == 0) {
            setting = 0;
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append(StringDecoder.decode("").intern());
            builder.append(setting);
            String message = builder.toString();
            Log.e(StringDecoder.decode("").intern(), message);
        }

        return setting;
    }

    /**
     * Reads the first locale of the system-wide configuration, not the app's, so a locale applied
     * here does not change it. On any exception it falls back to the default LocaleList.
     */
    public Locale getSystemLocale() {
        try {
            Configuration configuration = Resources.getSystem().getConfiguration();
            return ConfigurationCompat.getLocales(configuration).get(0);
        } catch (Exception e) {
            return LocaleList.getDefault().get(0);
        }
    }

    public void attachContext(Context context) {
        this.contextRef = new WeakReference(context);
    }

    /**
     * Does nothing until attachContext is called. After that, the resolved locale is written into
     * the attached context's resources so later lookups through them use it.
     */
    public void applyLocale() {
        if (this.contextRef != null) {
            Locale locale = this.resolveLocale();
            Configuration configuration = ((Context) this.contextRef.get()).getResources().getConfiguration();
            configuration.setLocale(locale);
            Resources resources = ((Context) this.contextRef.get()).getResources();
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }

    public void setLanguageSetting(int setting) {
        // Stored before applying so that resolveLocale inside applyLocale reads the new value.
        WKSharedPreferencesUtil.getInstance().putInt(StringDecoder.decode("").intern(), setting);
        getInstance().applyLocale();
    }

    private abstract static class InstanceHolder {
        private static final LanguageManager INSTANCE = new LanguageManager();

        static LanguageManager getInstance() {
            return INSTANCE;
        }
    }
}
