/*
 * Turns an Android Context into SharedPreferences via WebModule.dataStore; get() resolves the
 * Context and calls WebModule on every call.
 */
package io.livekit.android.dagger;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import android.content.SharedPreferences;

import javax.inject.Provider;

/**
 * Binds the SharedPreferences built from the Android Context; the room component caches it with
 * SingleCheck.
 */
public final class DataStoreFactory implements Factory<SharedPreferences> {
  private final Provider<Context> contextProvider;

  public DataStoreFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    return provideDataStore(contextProvider.get());
  }

  public static DataStoreFactory create(Provider<Context> contextProvider) {
    return new DataStoreFactory(contextProvider);
  }

  public static SharedPreferences provideDataStore(Context context) {
    // A null SharedPreferences becomes a NullPointerException; SingleCheck caching does not lock,
    // so concurrent first calls may run this more than once.
    return Preconditions.checkNotNullFromProvides(WebModule.INSTANCE.dataStore(context));
  }
}
