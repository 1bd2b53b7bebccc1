/*
 * A factory that supplies the default store name from StoreProviders, and create returns one
 * shared instance held in a lazily initialized holder class.
 */
package eventstore;

import apkmanager.stringen.v1.H264ec052;

import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.dagger.internal.Preconditions;

public final class DefaultNameProvider implements Factory {
  @Override
  public String get() {
    return provideDefaultName();
  }

  /**
   * checkNotNull throws a NullPointerException carrying the given message if StoreProviders
   * returns null, so this method never returns a null name.
   */
  public static String provideDefaultName() {
    return Preconditions.checkNotNull(StoreProviders.getDefaultName(), H264ec052._se_v1("")
        .intern());
  }

  public static DefaultNameProvider create() {
    return DefaultNameHolder.instance;
  }

  private static abstract class DefaultNameHolder {
    private static final DefaultNameProvider instance = new DefaultNameProvider();
  }
}
