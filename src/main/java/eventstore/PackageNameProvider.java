/*
 * A factory that resolves the app's package name from a Context obtained through an injected
 * Provider, and fails with a NullPointerException if that name is null.
 */
package eventstore;

import android.content.Context;

import apkmanager.stringen.v1.H264ec052;

import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PackageNameProvider implements Factory {
  private final Provider contextProvider;

  public PackageNameProvider(Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public String get() {
    // The Provider is a raw type, so its result is cast to Context here, and a provider that
    // yields anything else fails with a ClassCastException.
    return providePackageName((Context) contextProvider.get());
  }

  public static String providePackageName(Context context) {
    return Preconditions.checkNotNull(StoreProviders.getPackageName(context), H264ec052._se_v1("")
        .intern());
  }

  public static PackageNameProvider create(Provider contextProvider) {
    return new PackageNameProvider(contextProvider);
  }
}
