/*
 * Holds no state, and its private constructor leaves INSTANCE as the only instance.
 */
package io.livekit.android.dagger;

public final class ConfigHolder {
  public static final ConfigHolder INSTANCE = new ConfigHolder();

  private ConfigHolder() {}
}
