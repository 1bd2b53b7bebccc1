/*
 * Null-safe emptiness checks: null counts as empty, so isNotEmpty(null) is false.
 */
package app.util;

import java.util.Collection;

public abstract class CollectionUtils {
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }
}
