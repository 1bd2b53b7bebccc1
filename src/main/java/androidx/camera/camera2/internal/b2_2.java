/*
 * Contract for a capture session: f and b read and set deferrable surfaces, g and h the session
 * config, and i sets a parameter map; a opens it on a CameraDevice, and e releases it, optionally
 * aborting in-flight captures.
 */
package androidx.camera.camera2.internal;

import android.hardware.camera2.CameraDevice;

import androidx.camera.core.impl.SessionConfig;

import com.google.common.util.concurrent.z_2;

import java.util.List;
import java.util.Map;

interface b2_2 {

    List f();

    void b(List deferrableSurfaces);

    SessionConfig g();

    void h(SessionConfig sessionConfig);

    void i(Map parameters);

    z_2 a(
            SessionConfig sessionConfig,
            CameraDevice cameraDevice,
            n3_2.a_2 sessionOpenerBuilder);

    void d();

    /**
     * Close capture session
     */
    void close();

    boolean c();

    z_2 e(boolean abortInFlightCaptures);

}
