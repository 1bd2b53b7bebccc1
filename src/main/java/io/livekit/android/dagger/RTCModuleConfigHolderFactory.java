/*
 * Derives a ConfigHolder from an Android Context. Each get resolves the Context through its
 * provider and passes it to RTCModule.provideConfigHolder.
 */
package io.livekit.android.dagger;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RTCModuleConfigHolderFactory implements Factory<ConfigHolder> {
  private final Provider<Context> provider;

  public RTCModuleConfigHolderFactory(Provider<Context> provider) {
    this.provider = provider;
  }

  @Override
  public ConfigHolder get() {
    // The Context is looked up anew on each call, so the provider controls which Context instance
    // is used.
    return provideConfigHolder(provider.get());
  }

  public static RTCModuleConfigHolderFactory create(Provider<Context> provider) {
    return new RTCModuleConfigHolderFactory(provider);
  }

  public static ConfigHolder provideConfigHolder(Context context) {
    // checkNotNullFromProvides turns a null ConfigHolder from RTCModule into a
    // NullPointerException instead of injecting null.
    return Preconditions.checkNotNullFromProvides(RTCModule.INSTANCE.provideConfigHolder(context));
  }
}
