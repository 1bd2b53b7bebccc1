/*
 * Starts WKCropImageActivity under Robolectric on a picture written to the cache directory. The
 * test taps the title bar's right button and checks the path returned as the activity's result.
 * The image path goes in under the empty extra key, and the cropped file's path comes back under
 * the same key.
 */
package com.chat.base.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.chat.uikit.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WKCropImageActivityTest {

    /**
     * setup takes the activity through create, start and resume, so its views exist when the
     * caller clicks.
     */
    private static WKCropImageActivity start(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WKCropImageActivity.class);
        intent.putExtra("", path); // the hidden extra key is empty here
        return Robolectric.buildActivity(WKCropImageActivity.class, intent).setup().get();
    }

    @Test
    public void cropsThePickedImageAndHandsItsPathBack() throws Exception {
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // A blank 200x100 PNG at full quality, since the crop needs only a decodable file, not
            // any particular content.
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        WKCropImageActivity activity = start(picked.getAbsolutePath());
        activity.findViewById(R.id.titleRightLayout).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String cropped = shadowOf(activity).getResultIntent().getStringExtra("");
        // A non-empty file at the returned path shows the crop was written out, not just named.
        assertTrue(new File(cropped).length() > 0);
    }
}
