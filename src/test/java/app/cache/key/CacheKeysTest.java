/*
 * Robolectric tests of the cache-key pieces. They cover Options holding values over Option
 * defaults and comparing by them, and the argument checks of Option and ObjectCacheKey. They also
 * cover ObjectCacheKey equality, the empty key's digest, MultiTransformation chaining Step
 * transformations over Tracked resources, and HashtableCacheStore as a map by key. Tracked and
 * Step are test doubles: Tracked records how many steps a resource passed and whether it was
 * recycled, and Step records the last resource it made.
 */
package app.cache.key;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import cache.table.HashtableCacheStore;
import cachekey.EmptyCacheKey;
import cachekey.ObjectCacheKey;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;

import java.security.MessageDigest;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import store.CacheEntry;

@RunWith(RobolectricTestRunner.class)
public class CacheKeysTest {
    /**
     * The option keyed "size" defaults to 1, so Options that never set it report 1.
     */
    private static final Option SIZE = Option.forKeyWithValue("size", 1);

    @Test
    public void optionsHoldValuesOverDefaultsAndCompareByThem() {
        Options options = new Options();
        assertEquals(1, options.get(SIZE));
        options.set(SIZE, 2);
        assertEquals(2, options.get(SIZE));

        Options copy = new Options();
        // putAll copies the values, so the copy equals the original and has the same hash code. A
        // different value, 3 against 2, makes the Options unequal.
        copy.putAll(options);
        assertEquals(options, copy);
        assertEquals(options.hashCode(), copy.hashCode());
        assertNotEquals(options, new Options().set(SIZE, 3));
        // an option is its key: another default or updater is the same option
        assertEquals(2, copy.get(Option.forKey("size")));
    }

    @Test
    public void anOptionNeedsAKeyAndAnObjectKeyAValue() {
        assertThrows(IllegalArgumentException.class, () -> Option.forKey(""));
        // An empty key and a null value are both refused, with different exception types.
        assertThrows(NullPointerException.class, () -> new ObjectCacheKey(null));
    }

    @Test
    public void objectKeysCompareByTheirValueAndTheEmptyKeyWritesNothing() throws Exception {
        assertEquals(new ObjectCacheKey("a"), new ObjectCacheKey("a"));
        // ObjectCacheKey's hash is its value's hash, so a key over "a" hashes like the string "a".
        assertEquals(new ObjectCacheKey("a").hashCode(), "a".hashCode());
        assertNotEquals(new ObjectCacheKey("a"), new ObjectCacheKey("b"));

        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        EmptyCacheKey.getInstance().updateDiskCacheKey(digest);
        // The empty key adds no bytes, so its digest equals SHA-256 over no input at all.
        assertArrayEquals(MessageDigest.getInstance("SHA-256").digest(), digest.digest());
        assertSame(EmptyCacheKey.getInstance(), EmptyCacheKey.getInstance());
    }

    @Test
    public void multiTransformationChainsAndReleasesOnlyTheMiddleResults() {
        Step first = new Step();
        Step second = new Step();
        Tracked input = new Tracked(0);
        MultiTransformation both = new MultiTransformation(first, second);

        // Each Step wraps its input in a new Tracked one step higher, so 0 becomes 1 after first
        // and 2 after second.
        Tracked out = (Tracked) both.transform(null, input, 10, 10);

        assertEquals(2, out.steps);
        // The caller's input and the final result stay unrecycled. Only first's output, the
        // intermediate result, is recycled.
        assertFalse(input.recycled);
        assertTrue(first.made.recycled);
        assertFalse(out.recycled);
        // Equality and hash follow the transformations given. A chain of second alone is a
        // different transformation.
        assertEquals(both, new MultiTransformation(first, second));
        assertEquals(both.hashCode(), new MultiTransformation(first, second).hashCode());
        assertNotEquals(both, new MultiTransformation(second));
        // A MultiTransformation built with no transformations is refused.
        assertThrows(IllegalArgumentException.class, MultiTransformation::new);
    }

    @Test
    public void hashtableStoreKeepsEntriesByKey() {
        HashtableCacheStore store = new HashtableCacheStore();
        store.open("cache", "images");
        CacheEntry entry = new CacheEntry();
        store.put("a", entry);
        assertSame(entry, store.get("a"));
        assertTrue(store.contains("a"));
        // With one entry stored, the keys enumeration yields just "a".
        assertEquals(Collections.singletonList("a"), Collections.list(store.keys()));
        store.remove("a");
        assertNull(store.get("a"));
        store.put("b", entry);
        // clear drops every key, so "b", put just before, is gone.
        store.clear();
        assertFalse(store.contains("b"));
    }

    /** A resource that counts the steps it went through and tells whether it was released. */
    private static final class Tracked implements Resource<Integer> {
        /**
         * The value this resource holds; Step reads it and adds one.
         */
        final int steps;
        /**
         * Set by recycle so the test can see which results the chain released.
         */
        boolean recycled;

        Tracked(int steps) {
            this.steps = steps;
        }

        @Override
        public Class<Integer> getResourceClass() {
            return Integer.class;
        }

        @Override
        public Integer get() {
            return steps;
        }

        @Override
        public int getSize() {
            return 1;
        }

        @Override
        public void recycle() {
            recycled = true;
        }
    }

    private static final class Step implements Transformation<Integer> {
        /**
         * The last resource this step produced, kept so the test can check whether the chain
         * recycled it.
         */
        Tracked made;

        @Override
        public Resource<Integer> transform(Context context, Resource<Integer> resource, int width, int height) {
            made = new Tracked(resource.get() + 1);
            return made;
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {
        }
    }
}
