/*
 * Exposes the Trackers.Tracker from RTCModule.provideTracker as a Dagger Factory through one
 * lazily created factory instance.
 */
package io.livekit.android.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import tracking.Trackers;

public final class RTCModuleTrackerFactory implements Factory<Trackers.Tracker> {
  @Override
  public Trackers.Tracker get() {
    // Every call goes back to RTCModule, and this class keeps no tracker between calls.
    return provideTracker();
  }

  public static RTCModuleTrackerFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static Trackers.Tracker provideTracker() {
    // checkNotNullFromProvides throws NullPointerException if no tracker is returned.
    return Preconditions.checkNotNullFromProvides(RTCModule.INSTANCE.provideTracker());
  }

  private static final class InstanceHolder {
    private static final RTCModuleTrackerFactory INSTANCE = new RTCModuleTrackerFactory();
  }
}
