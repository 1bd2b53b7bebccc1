/*
 * Keeps an ordered list of registered transformations, each from a source class to a target class,
 * and finds what converts a resource type to a wanted type. Lookups take the identity path first
 * when the resource already satisfies the wanted type, then scan entries in registration order, so
 * earlier registrations win. Every method is synchronized, so registration and lookups never
 * interleave.
 */
package app.transcode;

import apkmanager.stringen.v1.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class TranscoderRegistry {
    private final List entries = new ArrayList();

    public synchronized ResourceTransformation getTranscoder(
            Class resourceClass,
            Class transcodeClass) {

        // Example: a Bitmap requested as Object is assignable, so the identity transformation is
        // returned and no entry is consulted.
        if (transcodeClass.isAssignableFrom(resourceClass)) {
            return IdentityTransformation.getInstance();
        }

        // İlk uyumlu transform'u bul
        for (Entry entry : (List<Entry>) entries) {
            if (entry.matches(resourceClass, transcodeClass)) {
                return entry.transformation;
            }
        }

        // Reached only when nothing matches, which includes every non-identity request on an empty
        // registry.
        throw new IllegalArgumentException(
                StringDecoder.decode("").intern()
                        + resourceClass
                        + StringDecoder.decode("").intern()
                        + transcodeClass
        );
    }

    public synchronized List getTranscodeClasses(
            Class resourceClass,
            Class transcodeClass) {

        List out = new ArrayList();

        // The identity case lists only the wanted class itself, mirroring getTranscoder.
        if (transcodeClass.isAssignableFrom(resourceClass)) {
            out.add(transcodeClass);
            return out;
        }

        for (Entry entry : (List<Entry>) entries) {
            if (entry.matches(resourceClass, transcodeClass)
                    && !out.contains(entry.toClass)) {
                out.add(entry.toClass);
            }
        }

        return out;
    }

    public synchronized void register(
            Class fromClass,
            Class toClass,
            ResourceTransformation transcoder) {

        entries.add(new Entry(fromClass, toClass, transcoder));
    }

    private static final class Entry {
        final Class fromClass;
        final Class toClass;
        final ResourceTransformation transformation;

        Entry(Class fromClass,
                     Class toClass,
                     ResourceTransformation transformation) {

            this.fromClass = fromClass;
            this.toClass = toClass;
            this.transformation = transformation;
        }

        public boolean matches(Class resourceClass,
                               Class transcodeClass) {

            // The source side accepts subclasses and the target side accepts narrower outputs; for
            // example, an entry from Drawable to byte[] matches a BitmapDrawable resource
            // requested as byte[].
            return fromClass.isAssignableFrom(resourceClass)
                    && transcodeClass.isAssignableFrom(toClass);
        }
    }
}
