/*
 * Chains several transformations into one that runs them in the order given to the constructor.
 * transform passes each step's output to the next step and releases intermediate resources along
 * the way. The disk cache key is built by having every transformation write into the same digest
 * in that same order. Equality and hashing delegate to the list, so two chains match only when
 * they hold equal transformations in the same order.
 */
package app.cache.key;

import android.content.Context;

import apkmanager.stringen.v1.StringDecoder;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

/**
 * Applies one or more transformations one after another.
 */
public class MultiTransformation implements Transformation {
    private final Collection transformations;

    public MultiTransformation(Transformation... transformationArray) {
        // An empty chain is rejected here, so transform always runs at least one transformation.
        if (transformationArray.length == 0) {
            throw new IllegalArgumentException(StringDecoder.decode("").intern());
        } else {
            // Arrays.asList gives a fixed-size list that keeps the argument order, which both
            // transform and the cache key depend on.
            transformations = Arrays.asList(transformationArray);
        }
    }

    @Override
    public Resource transform(Context context, Resource resource, int width, int height) {
        Resource previous = resource;
        Iterator iterator = transformations.iterator();

        while(iterator.hasNext()) {
            Transformation transformation = (Transformation)iterator.next();
            // Each step receives the previous step's result, and the first step receives the
            // caller's resource.
            Resource transformed = transformation.transform(context, previous, width, height);
            // Intermediate results that are neither the input nor the new result are released.
            if (previous != null
                    && !previous.equals(resource)
                    && !previous.equals(transformed)) {
                // Example with steps A then B: after A, previous is the caller's input, so nothing
                // is recycled; after B, previous is A's output, which is recycled unless B
                // returned it unchanged.
                previous.recycle();
            }
            previous = transformed;
        }
        // This is the last step's output, and it can be the original resource if every step
        // returned its input unchanged.
        return previous;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        Iterator iterator = transformations.iterator();

        while(iterator.hasNext()) {
            Transformation transformation = (Transformation)iterator.next();
            // The digest depends on this sequence, so reordering the constructor arguments changes
            // the cache key.
            transformation.updateDiskCacheKey(messageDigest);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof MultiTransformation) {
            MultiTransformation other = (MultiTransformation)o;
            return transformations.equals(other.transformations);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return transformations.hashCode();
    }
}
