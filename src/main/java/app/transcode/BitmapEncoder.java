/*
 * Compresses a bitmap resource into a byte array resource, then recycles the input.
 */
package app.transcode;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.bumptech.glide.load.engine.Resource;
import app.cache.key.Options;

import java.io.ByteArrayOutputStream;

public class BitmapEncoder implements ResourceTransformation {
    private final Bitmap.CompressFormat format;
    private final int quality;

    public BitmapEncoder() {
        // Default is JPEG at quality 100, the top of the 0 to 100 scale that Bitmap.compress uses.
        this(Bitmap.CompressFormat.JPEG, 100);
    }

    public BitmapEncoder(Bitmap.CompressFormat format, int quality) {
        this.format = format;
        this.quality = quality;
    }

    @Override
    public Resource transform(Resource resource, Options options) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        Bitmap bitmap = (Bitmap) resource.get();
        bitmap.compress(format, quality, stream);
        // Recycle only after compress has read the bitmap; the input must not be used afterwards.
        resource.recycle();
        return new BytesResource(stream.toByteArray());
    }
}
