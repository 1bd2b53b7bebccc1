/*
 * Small static helpers for emptiness checks that accept null, and for building immutable lists.
 */
package app.util4;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public abstract class CollectionUtils {
    public static List singletonList(Object obj) {
        return Collections.singletonList(obj);
    }

    public static boolean isNotEmpty(Collection collection) {
        return collection != null && !collection.isEmpty();
    }

    public static List listOf(Object... args) {
        // Chooses the list by argument count: none gives the shared empty list, one gives a
        // singleton, and more wrap the array as an unmodifiable view. If a caller passes its own
        // array, later writes to that array show through the view.
        switch (args.length) {
            case 0:
                return Collections.EMPTY_LIST;
            case 1:
                return Collections.singletonList(args[0]);
            default:
                return Collections.unmodifiableList(Arrays.asList(args));
        }
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
