/*
 * Binds the shared IO coroutine dispatcher from CoroutineDispatchers; its single instance comes
 * from a lazily initialized holder, so create() allocates nothing.
 */
package io.livekit.android.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import kotlinx.coroutines.CoroutineDispatcher;

public final class IoDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return provideIoDispatcher();
  }

  public static IoDispatcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineDispatcher provideIoDispatcher() {
    // A null dispatcher would throw NullPointerException here.
    return Preconditions.checkNotNullFromProvides(CoroutineDispatchers.INSTANCE.ioDispatcher());
  }

  private abstract static class InstanceHolder {
    private static final IoDispatcherFactory INSTANCE = new IoDispatcherFactory();
  }
}
