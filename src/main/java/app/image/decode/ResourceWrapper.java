package app.image.decode;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

/** Hands a drawable that its caller keeps on as a resource; recycling it leaves the drawable alone. */
final class ResourceWrapper {
    private ResourceWrapper() {
    }

    static Resource<Drawable> wrap(Drawable drawable) {
        return new SimpleResource<>(drawable);
    }
}
