/*
 * Reads the OkHttpClient from AppComponent on every get(), adding no caching and no null check;
 * the room component wraps it in WebOkHttpClientFactory under DoubleCheck.
 */
package io.livekit.android.dagger;

import dagger.internal.Factory;
import okhttp3.OkHttpClient;

public final class HttpClientFactory implements Factory<OkHttpClient> {
  private final AppComponent module;

  public HttpClientFactory(AppComponent module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    return provideOkHttpClient(module);
  }

  public static HttpClientFactory create(AppComponent module) {
    return new HttpClientFactory(module);
  }

  public static OkHttpClient provideOkHttpClient(AppComponent instance) {
    return instance.okHttpClient();
  }
}
