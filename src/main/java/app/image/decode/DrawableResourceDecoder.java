/*
 * Decodes Drawables that are already in memory: it accepts any source and returns it wrapped as a
 * resource, ignoring the requested size and options.
 */
package app.image.decode;

import android.graphics.drawable.Drawable;

import app.cache.key.Options;
import app.cache.key.ResourceDecoder;

import com.bumptech.glide.load.engine.Resource;

public class DrawableResourceDecoder implements ResourceDecoder<Drawable, Drawable> {

    @Override
    public boolean handles(Drawable source, Options options) {
        return isDrawableSupported(source, options);
    }

    @Override
    public Resource<Drawable> decode(Drawable source, int width, int height, Options options) {
        return decodeDrawable(source, width, height, options);
    }

    public Resource<Drawable> decodeDrawable(Drawable source, int width, int height, Options options) {
        // Width, height and options play no part; the source drawable is wrapped as it is.
        return ResourceWrapper.wrap(source);
    }

    public boolean isDrawableSupported(Drawable source, Options options) {
        // Returns true for every source, so handles never rejects a drawable.
        return true;
    }
}
