/*
 * Supplies a new CloseableRegistry on every get by delegating to ProvidersModule, while the
 * factory object itself is a lazily created singleton.
 */
package io.livekit.android.dagger;

import closeables.CloseableRegistry;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CloseableRegistryFactory implements Factory<CloseableRegistry> {
  @Override
  public CloseableRegistry get() {
    return provideCloseableRegistry();
  }

  /**
   * The holder class is initialized only on first use, so INSTANCE is created once, on demand.
   */
  public static CloseableRegistryFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static CloseableRegistry provideCloseableRegistry() {
    // checkNotNullFromProvides throws NullPointerException if the module ever returns null.
    return Preconditions.checkNotNullFromProvides(ProvidersModule.INSTANCE.createCloseableRegistry());
  }

  private static final class InstanceHolder {
    private static final CloseableRegistryFactory INSTANCE = new CloseableRegistryFactory();
  }
}
