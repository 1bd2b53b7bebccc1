/*
 * Turns a GIF drawable resource into a byte resource holding the encoded data taken from the
 * drawable's buffer.
 */
package app.transcode;

import com.bumptech.glide.load.engine.Resource;
import app.cache.key.Options;

import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.util.ByteBufferUtil;

import java.nio.ByteBuffer;

public class GifDrawableTranscoder implements ResourceTransformation {

    @Override
    public Resource transform(Resource resource, Options options) {
        GifDrawable gifDrawable = (GifDrawable) resource.get();
        ByteBuffer byteBuffer = gifDrawable.getBuffer();
        // The bytes come from the drawable's buffer; unlike BitmapEncoder, this method does not
        // recycle the input.
        return new BytesResource(ByteBufferUtil.toBytes(byteBuffer));
    }
}
