/*
 * Singleton module whose createCloseableRegistry builds a new CloseableRegistry on every call, so
 * callers never share a registry through it.
 */
package io.livekit.android.dagger;

import closeables.CloseableRegistry;

public final class ProvidersModule {
  public static final ProvidersModule INSTANCE = new ProvidersModule();

  private ProvidersModule() {}

  public final CloseableRegistry createCloseableRegistry() {
    return new CloseableRegistry();
  }
}
