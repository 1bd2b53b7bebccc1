/*
 * Produces a WebUtil from a WebModuleConfig by delegating to WebModule rather than RTCModule,
 * resolving the config through its provider on every get.
 */
package io.livekit.android.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.livekit.android.room.util.WebModuleConfig;
import io.livekit.android.room.util.WebUtil;

import javax.inject.Provider;

public final class WebModuleUtilFactory implements Factory<WebUtil> {
  private final Provider<WebModuleConfig> provider;

  public WebModuleUtilFactory(Provider<WebModuleConfig> provider) {
    this.provider = provider;
  }

  @Override
  public WebUtil get() {
    // A new config lookup and WebModule call happen on every get, so WebUtil instances are shared
    // only if the provider or WebModule shares them.
    return provideWebUtil(provider.get());
  }

  public static WebModuleUtilFactory create(Provider<WebModuleConfig> provider) {
    return new WebModuleUtilFactory(provider);
  }

  public static WebUtil provideWebUtil(WebModuleConfig config) {
    // A null WebUtil from WebModule.provideWebUtil is rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(WebModule.INSTANCE.provideWebUtil(config));
  }
}
