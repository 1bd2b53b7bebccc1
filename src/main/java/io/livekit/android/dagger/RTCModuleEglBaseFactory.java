/*
 * Produces an EglBase from another EglBase plus a CloseableRegistry. Both inputs come from
 * providers resolved on every get and are handed to RTCModule.provideEglBase, whose result is
 * null-checked.
 */
package io.livekit.android.dagger;

import closeables.CloseableRegistry;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import livekit.org.webrtc.EglBase;

public final class RTCModuleEglBaseFactory implements Factory<EglBase> {
  /**
   * Supplies the input EglBase; its type matches this factory's output, so it must be bound to a
   * different source than this factory.
   */
  private final Provider<EglBase> firstProvider;

  /**
   * Supplies the CloseableRegistry passed alongside the input EglBase.
   */
  private final Provider<CloseableRegistry> secondProvider;

  public RTCModuleEglBaseFactory(Provider<EglBase> firstProvider,
      Provider<CloseableRegistry> secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  @Override
  public EglBase get() {
    // Java evaluates arguments left to right, so the EglBase provider is resolved before the
    // registry provider on each call.
    return provideEglBase(firstProvider.get(), secondProvider.get());
  }

  public static RTCModuleEglBaseFactory create(Provider<EglBase> firstProvider,
      Provider<CloseableRegistry> secondProvider) {
    return new RTCModuleEglBaseFactory(firstProvider, secondProvider);
  }

  public static EglBase provideEglBase(EglBase first, CloseableRegistry second) {
    return Preconditions.checkNotNullFromProvides(RTCModule.INSTANCE.provideEglBase(first, second));
  }
}
