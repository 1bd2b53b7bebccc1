/*
 * Robolectric tests of the blur that BlurProvider hands out. One runs a full prepare, blur and
 * release cycle on 8×8 bitmaps. The other checks that RenderScriptBlur caches its debuggable flag.
 */
package app.blur;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import app.provider.BlurProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BlurProviderTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theProvidedBlurPreparesABufferBlursIntoTheOutputAndReleases() {
        Bitmap input = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        Bitmap output = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        BlurStrategy blur = BlurProvider.getBlur();

        // prepare takes the context, the input and a radius of 4, and must return true.
        assertTrue(blur.prepare(context, input, 4f));
        blur.blur(input, output);
        blur.release();
        // The test expects a blur after release to throw NullPointerException.
        assertThrows(NullPointerException.class, () -> blur.blur(input, output));
    }

    @Test
    public void theDebuggableFlagIsReadOnceFromTheApp() {
        // Clearing the static cache makes the next call read the app's flags. That first read
        // finds the flag unset and stores false.
        RenderScriptBlur.debuggable = null;
        assertFalse(RenderScriptBlur.isAppDebuggable(context));
        context.getApplicationInfo().flags |= android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE;
        // The flag is now set, yet the answer stays false because the first call's cached value
        // wins. Even a null context is answered from that cache.
        assertFalse(RenderScriptBlur.isAppDebuggable(context));
        assertFalse(RenderScriptBlur.isAppDebuggable(null));
    }
}
