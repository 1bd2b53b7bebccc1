package app.cache.key;

import com.bumptech.glide.load.engine.Resource;

/** Decodes a source of type T into a resource of type Z, with the request's options. */
public interface ResourceDecoder<T, Z> {
    boolean handles(T source, Options options);

    Resource<Z> decode(T source, int width, int height, Options options);
}
