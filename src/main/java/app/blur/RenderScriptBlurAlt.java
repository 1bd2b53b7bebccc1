/*
 * Runs a Gaussian blur through RenderScript's ScriptIntrinsicBlur. The first successful prepare
 * builds the context and script, which are then reused. Every prepare applies the radius and
 * recreates both allocations from the buffer. blur then moves pixels from the input bitmap through
 * the script into the output bitmap. release tears down allocations, script and context, so a
 * later prepare creates them again. Call blur only after prepare returned true, with bitmaps of
 * the buffer's size and config.
 */
package app.blur;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class RenderScriptBlurAlt implements BlurStrategy {
    /**
     * A separate cache from any other class's flag; it is null until the first read with a
     * non-null Context.
     */
    static Boolean debuggable;
    private RenderScript renderScript;
    private ScriptIntrinsicBlur blurScript;
    private Allocation inputAllocation;
    private Allocation outputAllocation;

    // The debuggable flag is read once and cached
    static boolean isAppDebuggable(Context context) {
        if (debuggable == null && context != null) {
            debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }
        return debuggable.equals(Boolean.TRUE);
    }

    @Override
    public void blur(Bitmap input, Bitmap output) {
        inputAllocation.copyFrom(input);
        blurScript.setInput(inputAllocation);
        blurScript.forEach(outputAllocation);
        outputAllocation.copyTo(output);
    }

    @Override
    public boolean prepare(Context context, Bitmap buffer, float radius) {
        if (renderScript == null) {
            try {
                renderScript = RenderScript.create(context);
                // U8_4 selects four 8-bit channels per pixel, which is the layout of ARGB_8888
                // bitmaps.
                blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            } catch (RSRuntimeException e) {
                // Debuggable apps rethrow. Otherwise release wipes partial state, leaving
                // renderScript null, so the next prepare tries creation again.
                if (isAppDebuggable(context)) {
                    throw e;
                }
                // In release mode, just ignore
                release();
                return false;
            }
        }

        // Only radii above 0 and up to 25 are accepted by the intrinsic; other values throw.
        blurScript.setRadius(radius);

        // Previous allocations are freed before new ones are built from the buffer; the output
        // copies the input's Type, so both have the buffer's dimensions.
        if (inputAllocation != null) inputAllocation.destroy();
        if (outputAllocation != null) outputAllocation.destroy();
        inputAllocation = Allocation.createFromBitmap(renderScript, buffer, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
        outputAllocation = Allocation.createTyped(renderScript, inputAllocation.getType());

        return true;
    }

    @Override
    public void release() {
        if (inputAllocation != null) {
            inputAllocation.destroy();
            inputAllocation = null;
        }

        if (outputAllocation != null) {
            outputAllocation.destroy();
            outputAllocation = null;
        }

        if (blurScript != null) {
            blurScript.destroy();
            blurScript = null;
        }

        if (renderScript != null) {
            renderScript.destroy();
            renderScript = null;
        }
    }
}
