/*
 * Common contract: map a Glide resource to another resource, given options.
 */
package app.transcode;

import com.bumptech.glide.load.engine.Resource;
import app.cache.key.Options;

public interface ResourceTransformation {
    Resource transform(Resource resource, Options options);
}
