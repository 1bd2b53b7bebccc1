/*
 * Wraps a bitmap resource in a lazily created BitmapDrawable resource bound to the given Android
 * Resources.
 */
package app.transcode;

import android.content.res.Resources;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;
import app.cache.key.Options;

import com.bumptech.glide.util.Preconditions;

public class ResourcesTransformation implements ResourceTransformation {
    private final Resources resources;

    public ResourcesTransformation(Resources resources) {
        // Fails at construction with a NullPointerException if resources is null, rather than
        // later inside transform.
        this.resources = Preconditions.checkNotNull(resources);
    }

    @Override
    public Resource transform(Resource resource, Options options) {
        return LazyBitmapDrawableResource.obtain(resources, resource);
    }
}
