package app.settings2;

import android.content.ContentResolver;
import android.provider.Settings;

import apkmanager.stringen.v1.StringDecoder;

/**
 * Reads global system settings from {@link Settings.Global}.
 */
public class GlobalSettingsReader {

  /**
   * Reads the global float setting.
   *
   * @param resolver The content resolver.
   * @return The value of the setting, or 1.0f if not found.
   */
  public float readFloatSetting(ContentResolver resolver) {
    return Settings.Global.getFloat(
        resolver,
        StringDecoder._se_v1("").intern(),
        1.0f);
  }
}
