/*
 * Static source of defaults for the event store factories: a fixed name, the package name taken
 * from a Context, the default flags and the default scheduler config.
 */
package eventstore;

import android.content.Context;

import apkmanager.stringen.v1.H264ec052;

public abstract class StoreProviders {
  static String getDefaultName() {
    return H264ec052._se_v1("")
        .intern();
  }

  static String getPackageName(Context context) {
    return context.getPackageName();
  }

  static int getDefaultFlags() {
    return SchedulerDefaults.DEFAULT_FLAGS;
  }

  static SchedulerConfig getSchedulerConfig() {
    return SchedulerConfig.DEFAULT;
  }

}
