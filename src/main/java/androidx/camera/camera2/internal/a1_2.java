/*
 * Holds the collaborators passed to its constructor (camera info, session interface, executor and
 * scheduler) and derives two flags from the camera characteristics once, at construction. An int
 * state starts at 1 and changes only through a(int).
 */
package androidx.camera.camera2.internal;

import android.hardware.camera2.CameraCharacteristics;

import androidx.camera.camera2.internal.compat.d0_2;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

import support.CharacteristicChecks;
import support.SurfaceSource;

class a1_2 {

    private final w a;
    private final Executor e;

    private final ScheduledExecutorService f;
    private final SurfaceSource b;
    private final androidx.camera.core.impl.b2_2 d;
    private int h = 1;
    private final boolean g;
    private final boolean c;

    a1_2(
            w cameraInfo,
            d0_2 cameraCharacteristicsCompat,
            androidx.camera.core.impl.b2_2 sessionInterface,
            Executor executor,
            ScheduledExecutorService scheduler) {

        this.a = cameraInfo;

        Integer hardwareLevel = (Integer) cameraCharacteristicsCompat.a(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);

        // A null hardware level leaves the flag false instead of failing on unboxing.
        g = hardwareLevel != null && hardwareLevel == 2; // INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY

        this.e = executor;
        this.f = scheduler;

        this.d = sessionInterface;
        b = new SurfaceSource(sessionInterface);
        // The lookup is passed as a function, so the check reads keys from the same compat
        // characteristics object.
        c = CharacteristicChecks.evaluate(key -> cameraCharacteristicsCompat.a(key));
    }

    public void a(int state) {
        this.h = state;
    }
}
