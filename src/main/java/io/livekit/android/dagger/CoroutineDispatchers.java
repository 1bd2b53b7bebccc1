/*
 * Stateless singleton that returns the kotlinx.coroutines shared IO and Default dispatchers, used
 * by the IoDispatcherFactory and DefaultDispatcherFactory bindings.
 */
package io.livekit.android.dagger;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class CoroutineDispatchers {
  public static final CoroutineDispatchers INSTANCE = new CoroutineDispatchers();

  private CoroutineDispatchers() {
  }

  public CoroutineDispatcher ioDispatcher() {
    return Dispatchers.getIO();
  }

  public CoroutineDispatcher defaultDispatcher() {
    return Dispatchers.getDefault();
  }
}
