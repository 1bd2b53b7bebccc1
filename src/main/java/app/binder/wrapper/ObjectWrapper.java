/*
 * Wraps any object in a binder stub so it can travel where an IObjectWrapper is expected, and
 * recovers it again. wrap always allocates a new ObjectWrapper. unwrap returns the held object
 * directly for a local instance; for any other binder it reads the object by reflection from the
 * binder class's one declared field.
 */
package app.binder.wrapper;

import android.os.IBinder;

import apkmanager.stringen.v1.StringDecoder;

import com.google.android.gms.common.internal.Preconditions;

import java.lang.reflect.Field;

public final class ObjectWrapper
extends IObjectWrapper.Stub {
    private final Object wrapped;

    private ObjectWrapper(Object object) {
        this.wrapped = object;
    }

    public static Object unwrap(IObjectWrapper object) {
        if (object instanceof ObjectWrapper) {
            return ((ObjectWrapper)object).wrapped;
        }
        // This is not a local ObjectWrapper, so the object must be pulled out of whatever binder
        // implementation backs it.
        IBinder binder = object.asBinder();
        Field[] fields = binder.getClass().getDeclaredFields();
        Field field = null;
        int n = 0;
        // the binder must hold exactly one non-synthetic field
        for (Field candidate : fields) {
            if (!candidate.isSynthetic()) {
                field = candidate;
                ++n;
            }
        }
        // With zero or several non-synthetic fields, control falls through to the final exception,
        // whose message ends with the total field count, synthetic fields included.
        if (n == 1) {
            Preconditions.checkNotNull(field);
            // Only a field that starts out inaccessible is made accessible and read; an already
            // accessible field leads to the exception just after this block.
            if (!field.isAccessible()) {
                field.setAccessible(true);
                try {
                    return field.get(binder);
                }
                catch (NullPointerException nullPointerException) {
                    throw new IllegalArgumentException(StringDecoder.decode("").intern(), nullPointerException);
                }
                catch (IllegalAccessException illegalAccess) {
                    throw new IllegalArgumentException(StringDecoder.decode("").intern(), illegalAccess);
                }
            }
            throw new IllegalArgumentException(StringDecoder.decode("").intern());
        }
        throw new IllegalArgumentException(StringDecoder.decode("").intern() + fields.length);
    }

    public static IObjectWrapper wrap(Object object) {
        return new ObjectWrapper(object);
    }
}
