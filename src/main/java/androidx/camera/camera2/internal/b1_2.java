/*
 * Turns a capture configuration into a Camera2 CaptureRequest. e resolves the configuration's
 * surfaces through the attached-surface map, picks a template or reprocess builder, then applies
 * template parameters, FPS range, stabilization, JPEG orientation and quality, and generic config
 * options before adding targets and the tag. f applies only template parameters, FPS range and
 * config options, and adds no targets. A later set on the same key replaces the earlier value, so
 * this order decides which source wins.
 */
package androidx.camera.camera2.internal;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.util.Range;
import android.view.Surface;

import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.c2_2;
import androidx.camera.core.impl.o0_2;
import androidx.camera.core.impl.p;

import apkmanager.stringen.v1.StringDecoder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import support.CameraParams;

import app.camera2.CameraConfigs;

/**
 * Builds {@link CaptureRequest}s from capture configurations.
 */
abstract class b1_2 {

    /**
     * The FPS range is written only when it differs from h2_2.a, so that value leaves the
     * template's range in place; the range is logged either way.
     */
    private static void a(o0_2 captureConfig, CaptureRequest.Builder builder) {

        Range range = captureConfig.e();

        if (!range.equals(androidx.camera.core.impl.h2_2.a)) {
            builder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, range);
        }

        String fpsRangeTag = StringDecoder._se_v1("").intern();
        String fpsRangeMsg = StringDecoder._se_v1("").intern() + range;

        androidx.camera.core.d1_2.a(fpsRangeTag, fpsRangeMsg);
    }

    /**
     * Apply all capture options to the Camera2 repeating request builder or capture builder.
     */
    private static void b(CaptureRequest.Builder builder, Config config) {

        final c2_2 configOptions = CameraConfigs.Builder.from(config).build();

        for (Config.a_2 option : (Set<Config.a_2>) configOptions.g()) {
            final CaptureRequest.Key key = (CaptureRequest.Key) option.d();

            // A value the builder rejects with IllegalArgumentException is logged and skipped, so
            // the remaining options are still applied.
            try {
                builder.set(key, configOptions.a(option));
            }
            catch (IllegalArgumentException e) {

                String tag = StringDecoder._se_v1("").intern();
                String message = StringDecoder._se_v1("").intern() + key;

                androidx.camera.core.d1_2.c(tag, message);
            }
        }
    }

    /**
     * Copies each key/value pair the CameraParams hold for this template; e and f call it first,
     * so every later step can override these defaults.
     */
    private static void c(CaptureRequest.Builder builder, int templateType, CameraParams params) {

        for (Map.Entry entry : (Set<Map.Entry>) params.forTemplate(templateType).entrySet()) {
            builder.set((CaptureRequest.Key) entry.getKey(), entry.getValue());
        }
    }

    /**
     * Apply stabilization mode to the provided {@link CaptureRequest.Builder}
     */
    static void d(o0_2 captureConfig, CaptureRequest.Builder builder) {

        Integer stabilizationMode = h(captureConfig);

        // A null mode leaves the template's stabilization value unchanged.
        if (stabilizationMode != null) {
            builder.set(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE, stabilizationMode);
        }

        androidx.camera.core.d1_2.a(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + stabilizationMode);
    }

    public static CaptureRequest e(
        o0_2 captureConfig,
        CameraDevice cameraDevice,
        Map attachedSurfaceMap,
        boolean isRecording,
        CameraParams cameraParams) throws CameraAccessException {

        // Returns null rather than throwing when there is no device or no surface to target.
        if (cameraDevice == null) {
            return null;
        }

        // Throws IllegalArgumentException if any configured surface has no entry in the attached
        // map.
        List captureSurfaces = g(captureConfig.i(), attachedSurfaceMap);

        if (captureSurfaces.isEmpty()) {
            return null;
        }

        CaptureRequest.Builder builder;

        p tagBundle = captureConfig.d();
        int captureTemplate = captureConfig.k();
        String tag = StringDecoder._se_v1("").intern();

        // A zero-shutter-lag config whose tag bundle carries a TotalCaptureResult becomes a
        // reprocess request built from that result; without such a result, ZSL falls back to
        // TEMPLATE_VIDEO_SNAPSHOT while recording or TEMPLATE_STILL_CAPTURE otherwise, and other
        // templates are used as given.
        if (captureTemplate == CameraDevice.TEMPLATE_ZERO_SHUTTER_LAG &&
            tagBundle != null &&
            tagBundle.e() instanceof TotalCaptureResult) {

            androidx.camera.core.d1_2.a(tag, StringDecoder._se_v1("").intern());

            builder = a_2.a(cameraDevice, (TotalCaptureResult) tagBundle.e());
        }
        else {

            androidx.camera.core.d1_2.a(tag, StringDecoder._se_v1("").intern());

            if (captureConfig.k() == CameraDevice.TEMPLATE_ZERO_SHUTTER_LAG) {
                builder = cameraDevice.createCaptureRequest(isRecording ? CameraDevice.TEMPLATE_VIDEO_SNAPSHOT : CameraDevice.TEMPLATE_STILL_CAPTURE);
            }
            else {
                builder = cameraDevice.createCaptureRequest(captureConfig.k());
            }
        }

        c(builder, captureConfig.k(), cameraParams);
        a(captureConfig, builder);
        d(captureConfig, builder);

        if (captureConfig.g().c(o0_2.i)) {
            builder.set(CaptureRequest.JPEG_ORIENTATION, (Integer) captureConfig.g().a(o0_2.i));
        }

        if (captureConfig.g().c(o0_2.j)) {
            // The quality is stored as an Integer, but the JPEG_QUALITY key takes a byte, so it is
            // narrowed.
            builder.set(CaptureRequest.JPEG_QUALITY, ((Integer) captureConfig.g().a(o0_2.j)).byteValue());
        }

        b(builder, captureConfig.g());

        for (Surface s : (List<Surface>) captureSurfaces) {
            builder.addTarget(s);
        }

        builder.setTag(captureConfig.j());

        return builder.build();

    }

    /**
     * Unlike e, it adds no surfaces and sets no stabilization or JPEG values, so it cannot return
     * null for missing targets.
     */
    public static CaptureRequest f(o0_2 captureConfig, CameraDevice cameraDevice, CameraParams cameraParams) throws CameraAccessException {

        if (cameraDevice == null) {
            return null;
        }

        androidx.camera.core.d1_2.a(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + captureConfig.k());

        CaptureRequest.Builder builder = cameraDevice.createCaptureRequest(captureConfig.k());

        c(builder, captureConfig.k(), cameraParams);

        a(captureConfig, builder);
        b(builder, captureConfig.g());

        return builder.build();
    }

    private static List g(List surfaceList, Map attachedSurfaceMap) {

        List surfaces = new ArrayList();

        Iterator iter = surfaceList.iterator();

        while (iter.hasNext()) {

            DeferrableSurface surface = (DeferrableSurface) iter.next();

            Surface s = (Surface) attachedSurfaceMap.get(surface);

            if (s == null) {
                throw new IllegalArgumentException(StringDecoder._se_v1("").intern());
            }

            surfaces.add(s);
        }

        return surfaces;
    }

    /**
     * Retrieve the stabilization mode from the capture configuration.
     */
    static Integer h(o0_2 captureConfig) {

        // Off takes priority: a config with h() == 2 and l() == 1 yields 0, not 2. Otherwise h()
        // == 2 gives 2 and l() == 2 gives 1; any other combination gives null. These are
        // CONTROL_VIDEO_STABILIZATION_MODE values: 0 off, 1 on, 2 preview stabilization.
        if (captureConfig.h() == 1
            || captureConfig.l() == 1) {
            return 0;
        } else if (captureConfig.h() == 2) {
            return 2;
        } else if (captureConfig.l() == 2) {
            return 1;
        }

        return null;
    }

    /**
     * Creates reprocess capture requests.
     */
    abstract static class a_2 {
        /**
         * The builder starts from the settings in the given capture result rather than from a
         * template.
         */
        static CaptureRequest.Builder a(CameraDevice cameraDevice, TotalCaptureResult totalCaptureResult) throws CameraAccessException {
            return cameraDevice.createReprocessCaptureRequest(totalCaptureResult);
        }
    }
}
