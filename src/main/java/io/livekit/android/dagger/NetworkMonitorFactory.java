/*
 * Builds the WebRTC NetworkMonitor from a ConnectivityManager through WebModule.networkMonitor. It
 * caches nothing, so each get() resolves the ConnectivityManager provider and calls WebModule
 * again; in the room component only the Function1 built by AudioSourceFactory under SingleCheck
 * consumes it.
 */
package io.livekit.android.dagger;

import android.net.ConnectivityManager;

import livekit.org.webrtc.NetworkMonitor;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkMonitorFactory implements Factory<NetworkMonitor> {
  private final Provider<ConnectivityManager> connectivityProvider;

  public NetworkMonitorFactory(Provider<ConnectivityManager> connectivityProvider) {
    this.connectivityProvider = connectivityProvider;
  }

  @Override
  public NetworkMonitor get() {
    return provideNetworkMonitor(connectivityProvider.get());
  }

  public static NetworkMonitorFactory create(
      Provider<ConnectivityManager> connectivityProvider) {
    return new NetworkMonitorFactory(connectivityProvider);
  }

  public static NetworkMonitor provideNetworkMonitor(ConnectivityManager connectivity) {
    return Preconditions.checkNotNullFromProvides(WebModule.INSTANCE.networkMonitor(connectivity));
  }
}
