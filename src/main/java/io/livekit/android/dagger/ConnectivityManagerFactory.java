/*
 * Obtains the ConnectivityManager for a Context through WebModule.connectivityManager; unscoped,
 * so each get() repeats the lookup.
 */
package io.livekit.android.dagger;

import android.content.Context;
import android.net.ConnectivityManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConnectivityManagerFactory implements Factory<ConnectivityManager> {
  private final Provider<Context> contextProvider;

  public ConnectivityManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ConnectivityManager get() {
    return provideConnectivityManager(contextProvider.get());
  }

  public static ConnectivityManagerFactory create(Provider<Context> contextProvider) {
    return new ConnectivityManagerFactory(contextProvider);
  }

  public static ConnectivityManager provideConnectivityManager(Context context) {
    // checkNotNullFromProvides turns a null ConnectivityManager into a NullPointerException here
    // instead of in NetworkMonitorFactory, its consumer in the room component.
    return Preconditions.checkNotNullFromProvides(WebModule.INSTANCE.connectivityManager(context));
  }
}
