/*
 * Serves the flag computed by RTCModule.provideDefaultBoolean as a Dagger Factory from a single
 * shared factory instance.
 */
package io.livekit.android.dagger;

import dagger.internal.Factory;

public final class DefaultBooleanFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // The primitive result is autoboxed to Boolean here, so it can never be null and needs no
    // check.
    return provideDefaultBoolean();
  }

  public static DefaultBooleanFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provideDefaultBoolean() {
    return RTCModule.INSTANCE.provideDefaultBoolean();
  }

  private static final class InstanceHolder {
    private static final DefaultBooleanFactory INSTANCE = new DefaultBooleanFactory();
  }
}
