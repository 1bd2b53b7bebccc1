/*
 * Produces an OkHttp WebSocket.Factory from an OkHttpClient via WebModule.webSocketFactory;
 * unscoped, so each get() calls WebModule again with the client from its provider.
 */
package io.livekit.android.dagger;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;
import okhttp3.WebSocket;

public final class WebSocketFactoryProvider implements Factory<WebSocket.Factory> {
  private final Provider<OkHttpClient> clientProvider;

  public WebSocketFactoryProvider(Provider<OkHttpClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public WebSocket.Factory get() {
    return provideWebSocketFactory(clientProvider.get());
  }

  public static WebSocketFactoryProvider create(Provider<OkHttpClient> clientProvider) {
    return new WebSocketFactoryProvider(clientProvider);
  }

  public static WebSocket.Factory provideWebSocketFactory(OkHttpClient client) {
    // In the room component the client comes from a DoubleCheck provider, so every factory built
    // here receives the same OkHttpClient; a null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(WebModule.INSTANCE.webSocketFactory(client));
  }
}
