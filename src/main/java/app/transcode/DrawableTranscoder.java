/*
 * Transcodes a drawable resource by dispatching on its runtime type. Bitmap drawables are
 * rewrapped as a pooled bitmap resource and passed to the bitmap transformation. GIF drawables go
 * to the GIF transformation unchanged. Any other drawable yields null, so callers must handle a
 * null result.
 */
package app.transcode;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import app.cache.key.Options;

import com.bumptech.glide.load.resource.gif.GifDrawable;

public final class DrawableTranscoder implements ResourceTransformation {
    private final BitmapPool bitmapPool;
    private final ResourceTransformation bitmapTranscoder;
    private final ResourceTransformation gifTranscoder;

    public DrawableTranscoder(BitmapPool pool, ResourceTransformation bitmapTranscoder, ResourceTransformation gifTranscoder) {
        this.bitmapPool = pool;
        this.bitmapTranscoder = bitmapTranscoder;
        this.gifTranscoder = gifTranscoder;
    }

    /**
     * Returns its argument as is; it only marks that the GIF path passes on the original resource.
     */
    private static Resource identity(Resource resource) {
        return resource;
    }

    @Override
    public Resource transform(Resource resource, Options options) {
        Drawable drawable = (Drawable) resource.get();
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            // BitmapResource.obtain wraps the drawable's bitmap with the pool, so when the
            // downstream transformation recycles it, as BitmapEncoder does, the bitmap goes back
            // to the pool.
            return bitmapTranscoder.transform(
                    BitmapResource.obtain(bitmapDrawable.getBitmap(), bitmapPool),
                    options
            );
        }

        if (drawable instanceof GifDrawable) {
            return gifTranscoder.transform(
                    identity(resource),
                    options
            );
        }

        return null; // fallback
    }
}
