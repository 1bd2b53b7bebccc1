/*
 * Transformation that returns its input resource unchanged.
 */
package app.transcode;

import com.bumptech.glide.load.engine.Resource;
import app.cache.key.Options;

public class IdentityTransformation implements ResourceTransformation {
    /**
     * One shared instance suffices because transform keeps no state; the registry hands it out
     * whenever no conversion is needed.
     */
    private static final IdentityTransformation instance =
            new IdentityTransformation();

    public static ResourceTransformation getInstance() {
        return instance;
    }

    @Override
    public Resource transform(Resource resource, Options options) {
        return resource;
    }
}
