/*
 * AvatarLoader.chooseImages starts a content-picker request for images and reports through
 * ImagePickCallback; the test answers that request itself through the Robolectric shadow activity.
 * The callback appends a list on success and the string "cancel" on cancel, so index 0 and index 1
 * of results check the first and second rounds. The same AvatarLoader instance serves both rounds.
 */
package media;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.ComponentActivity;

import com.chat.base.glide.ChooseMimeType;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The media picker over the system's content picker: the chosen item comes back as a local copy; none is a cancel. */
@RunWith(RobolectricTestRunner.class)
public class AvatarLoaderTest {

    @Test
    public void chosenItemComesBackAsALocalFile() throws Exception {
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        List<Object> results = new ArrayList<>();
        AvatarLoader.ImagePickCallback callback = new AvatarLoader.ImagePickCallback() {
            @Override
            public void onResult(List<MediaItem> list) {
                results.add(list);
            }

            @Override
            public void onCancel() {
                results.add("cancel");
            }
        };
        // A three-byte file in app storage plays the picked item; its name and length are checked
        // on the copy.
        File picked = new File(activity.getFilesDir(), "front");
        Files.write(picked.toPath(), new byte[]{1, 2, 3});
        AvatarLoader.getInstance().chooseImages(activity, 1, true, ChooseMimeType.img, false, false, callback);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        assertEquals("image/*", request.intent.getType());
        // The result is read on the very next line without waiting, so onResult has to run before
        // receiveResult returns.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The copy keeps the file name and all three bytes.
        File copy = new File(((List<MediaItem>) results.get(0)).get(0).path);
        assertEquals("front", copy.getName());
        assertEquals(3, copy.length());

        AvatarLoader.getInstance().chooseImages(activity, 1, true, ChooseMimeType.img, false, false, callback);
        request = shadowOf(activity).getNextStartedActivityForResult();
        // A cancelled result with no data must reach onCancel rather than onResult.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals("cancel", results.get(1));
    }
}
