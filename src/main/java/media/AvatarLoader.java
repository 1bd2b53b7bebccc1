/*
 * Lets an activity pick files through the system content picker and get them back as paths in its
 * cache. chooseImages registers a one-time callback and launches the picker, then copies each
 * choice with copyToCache. Successful copies go to onResult, and onCancel is called when there are
 * none.
 */
package media;

import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

import com.chat.base.glide.ChooseMimeType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The media picker: the system's content picker (ACTION_GET_CONTENT) for the given MIME type; each chosen item is
 * copied into the app's cache under its display name and handed back as a local file.
 */
public class AvatarLoader {
    private static final AvatarLoader INSTANCE = new AvatarLoader();
    /**
     * Numbers each registration so every picker gets its own key, such as media.pick.0 and then
     * media.pick.1.
     */
    private int requests;

    public interface ImagePickCallback {
        void onResult(List<MediaItem> list);

        void onCancel();
    }

    public static AvatarLoader getInstance() {
        return INSTANCE;
    }

    /** Opens the picker for up to maxCount items; the other options (camera, crop, compress) the system picker lacks. */
    @SuppressWarnings("unchecked")
    public void chooseImages(ComponentActivity activity, int maxCount, boolean showCamera, ChooseMimeType mimeType,
                             boolean crop, boolean compress, ImagePickCallback callback) {
        // For more than one item the multi-select contract is used, which yields a list of Uris.
        // Otherwise the result is a single Uri, or null when nothing is picked.
        ActivityResultContract<String, ?> contract = maxCount > 1
                ? new ActivityResultContracts.GetMultipleContents() : new ActivityResultContracts.GetContent();
        // A one-slot array lets the callback reach the launcher that is still being registered.
        ActivityResultLauncher<String>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = activity.getActivityResultRegistry().register("media.pick." + requests++, contract, result -> {
            launcher[0].unregister();
            List<Uri> uris = new ArrayList<>();
            if (result instanceof Uri) uris.add((Uri) result);
            else if (result != null) uris.addAll((List<Uri>) result);
            List<MediaItem> items = new ArrayList<>();
            // The picker sets no limit, so extra items are dropped: with maxCount 3 and five items
            // picked, only the first three are copied.
            for (Uri uri : uris.subList(0, Math.min(maxCount, uris.size()))) {
                String path = copyToCache(activity, uri);
                if (path != null) items.add(new MediaItem(path));
            }
            if (items.isEmpty()) callback.onCancel();
            else callback.onResult(items);
        });
        launcher[0].launch(mimeType.mimeType);
    }

    private static String copyToCache(ComponentActivity activity, Uri uri) {
        String name = uri.getLastPathSegment();
        try (Cursor cursor = activity.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) name = cursor.getString(0);
        } catch (RuntimeException ignored) {
        }
        // A new directory named by System.nanoTime keeps two items with the same display name from
        // overwriting each other.
        File dir = new File(activity.getCacheDir(), "picked" + File.separator + System.nanoTime());
        // getName strips any directory part of the display name, so the copy stays in that
        // directory; an item with no name is saved as item.
        File file = new File(dir, name == null ? "item" : new File(name).getName());
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            // A null stream, a directory that cannot be made, or any exception below returns null,
            // and chooseImages then skips that item.
            if (in == null || !dir.mkdirs()) return null;
            try (OutputStream out = new FileOutputStream(file)) {
                in.transferTo(out);
            }
            return file.getPath();
        } catch (Exception e) {
            return null;
        }
    }
}
