package app.transcode;

import com.bumptech.glide.load.engine.Resource;
import app.cache.key.Options;

import bytes.BytesResource;
import gif.GifDrawable;
import util.ByteBufferUtil;

import java.nio.ByteBuffer;

public class GifDrawableTranscoder implements ResourceTransformation {

    @Override
    public Resource transform(Resource resource, Options options) {
        GifDrawable gifDrawable = (GifDrawable) resource.get();
        ByteBuffer byteBuffer = gifDrawable.getBuffer();
        return new BytesResource(ByteBufferUtil.toBytes(byteBuffer));
    }
}
