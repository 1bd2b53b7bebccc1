/*
 * Membership checks that tolerate null: a null array counts as empty, ints compare with ==, and
 * objects compare with Objects.equal, so a null value matches a null element.
 */
package app.util4;

import com.google.android.gms.common.internal.Objects;

public abstract class ArrayUtils {
    public static boolean containsInt(int[] array, int value) {
        if (array != null) {
            for (int i = 0; i < array.length; i++) {
                if (array[i] == value) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean containsObject(Object[] array, Object value) {
        // A null array gives length 0, so the loop is skipped and false is returned.
        int length = array == null ? 0 : array.length;
        for (int i = 0; i < length; i++) {
            if (Objects.equal(array[i], value)) {
                return i >= 0;
            }
        }
        return false;
    }
}
