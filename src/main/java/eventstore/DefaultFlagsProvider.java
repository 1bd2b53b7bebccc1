/*
 * A Dagger-style factory that supplies the default flags integer from StoreProviders, both through
 * get and through the static provideFlags method.
 */
package eventstore;

import com.google.android.datatransport.runtime.dagger.internal.Factory;

public final class DefaultFlagsProvider implements Factory {
  @Override
  public Integer get() {
    return provideFlags();
  }

  public static int provideFlags() {
    return StoreProviders.getDefaultFlags();
  }

  public static DefaultFlagsProvider create() {
    return DefaultFlagsHolder.instance;
  }

  /**
   * The JVM initializes this holder class on first access, so create lazily returns one shared
   * provider.
   */
  private static abstract class DefaultFlagsHolder {
    private static final DefaultFlagsProvider instance = new DefaultFlagsProvider();
  }
}
