/*
 * Loads an image from a web or content address on a background thread and posts the bitmap to the
 * main thread, where only the most recent request's result reaches the listener. load records the
 * address as current and clear drops it, so a result whose address is no longer current is thrown
 * away. When hints with a positive width are given, the bitmap is scaled to them.
 */
package app.cast.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.cast.framework.media.ImageHints;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Loads an image of a media off the main thread and hands the bitmap (null when it can't be read) to its listener there. */
final class NotificationImageLoader {
    interface Listener {
        void onLoaded(Bitmap bitmap);
    }

    /**
     * Static, so all loaders share one worker thread and their reads run one after another in the
     * order they were asked.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Context context;
    private final ImageHints hints;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Listener listener;
    private Uri current;

    NotificationImageLoader(Context context) {
        this(context, null);
    }

    NotificationImageLoader(Context context, ImageHints hints) {
        this.context = context;
        this.hints = hints;
    }

    void setListener(Listener listener) {
        this.listener = listener;
    }

    void load(Uri uri) {
        current = uri;
        executor.execute(() -> {
            Bitmap bitmap = read(uri);
            handler.post(() -> {
                // Compares by reference: a later load or clear replaces current, so a slow earlier
                // read is dropped; the listener is read at delivery time, not when load was
                // called.
                if (listener != null && uri == current) {
                    listener.onLoaded(bitmap);
                }
            });
        });
    }

    void clear() {
        current = null;
    }

    private Bitmap read(Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // http and https go through URL; any other scheme goes through the content resolver.
        try (InputStream in = "http".equals(scheme) || "https".equals(scheme)
                ? new URL(uri.toString()).openStream() : context.getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap != null && hints != null && hints.getWidthInPixels() > 0) {
                bitmap = Bitmap.createScaledBitmap(bitmap, hints.getWidthInPixels(), hints.getHeightInPixels(), true);
            }
            return bitmap;
        } catch (Exception e) {
            // Any failure to open or decode yields null, which the listener receives like a
            // missing image.
            return null;
        }
    }
}
