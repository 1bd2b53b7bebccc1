/*
 * Derives the OkHttpClient used for web traffic by passing the provider's client through
 * WebModule.webOkHttpClient; the room component caches the result with DoubleCheck, and the
 * WebSocket factory, signal client and HTTP helpers all read that cached client.
 */
package io.livekit.android.dagger;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

public final class WebOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<OkHttpClient> clientProvider;

  public WebOkHttpClientFactory(Provider<OkHttpClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideWebOkHttpClient(clientProvider.get());
  }

  public static WebOkHttpClientFactory create(Provider<OkHttpClient> clientProvider) {
    return new WebOkHttpClientFactory(clientProvider);
  }

  public static OkHttpClient provideWebOkHttpClient(OkHttpClient client) {
    return Preconditions.checkNotNullFromProvides(WebModule.INSTANCE.webOkHttpClient(client));
  }
}
