/*
 * Reads the app's own manifest meta-data and, for each key whose value equals a decoded marker
 * string, treats the key as a class name and builds an instance of that class with its no-argument
 * constructor. loadComponents drives the work: it fetches ApplicationInfo, walks the meta-data
 * keys and passes matching keys to createInstance. createInstance turns lookup and construction
 * failures into unchecked exceptions through throwLoadFailure. All logging goes under one decoded
 * tag and is gated by Log.isLoggable.
 */
package app.meta;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import apkmanager.stringen.v1.StringDecoder;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public final class MetaComponentLoader {
    private final Context context;

    public MetaComponentLoader(Context context) {
        this.context = context;
    }

    /**
     * GET_META_DATA is required, because without it ApplicationInfo.metaData is null and no
     * component would be found; a NameNotFoundException here is caught in loadComponents.
     */
    private ApplicationInfo getApplicationInfo() throws PackageManager.NameNotFoundException {
        PackageManager packageManager = context.getPackageManager();
        return packageManager.getApplicationInfo(
                context.getPackageName(), PackageManager.GET_META_DATA);
    }

    // Instantiates the class reflectively; a class that can't be loaded or built ends in an exception.
    private static Object createInstance(String className) {
        Class<?> clazz;

        try {
            clazz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            // A key that names no loadable class fails the whole load with an unchecked exception
            // instead of being skipped.
            throw new IllegalArgumentException(StringDecoder.decode("").intern(), e);
        }

        Object result = null;
        try {
            // The class needs an accessible no-argument constructor; a private one is found but
            // newInstance then throws IllegalAccessException, and an exception thrown by the
            // constructor arrives as InvocationTargetException.
            result = clazz.getDeclaredConstructor().newInstance();
        } catch (InstantiationException e) {
            throwLoadFailure(clazz, e);
        } catch (IllegalAccessException e) {
            throwLoadFailure(clazz, e);
        } catch (NoSuchMethodException e) {
            throwLoadFailure(clazz, e);
        } catch (InvocationTargetException e) {
            throwLoadFailure(clazz, e);
        }
        // This is reached only after a successful newInstance, because throwLoadFailure never
        // returns normally.
        return result;
    }

    /**
     * Always throws; it is declared void, so createInstance still needs its own return statement.
     */
    private static void throwLoadFailure(Class<?> clazz, Exception e) {
        throw new RuntimeException(StringDecoder.decode("").intern() + clazz, e);
    }

    /**
     * Returns a new list that is empty when there is no meta-data or the package lookup fails; an
     * exception from createInstance escapes and discards any instances already built.
     */
    public List<Object> loadComponents() {
        final String tag = StringDecoder.decode("").intern();
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, StringDecoder.decode("").intern());
        }

        List<Object> result = new ArrayList<Object>();
        try {
            ApplicationInfo applicationInfo = getApplicationInfo();
            if (applicationInfo != null && applicationInfo.metaData != null) {
                if (Log.isLoggable(tag, Log.VERBOSE)) {
                    Log.v(tag, StringDecoder.decode("").intern() + applicationInfo.metaData);
                }

                for (String key : applicationInfo.metaData.keySet()) {
                    // Compares against the stored value object, so a meta-data entry holding a
                    // number or boolean never matches and is ignored.
                    if (StringDecoder.decode("").intern().equals(applicationInfo.metaData.get(key))) {
                        result.add(createInstance(key));
                        if (Log.isLoggable(tag, Log.DEBUG)) {
                            Log.d(tag, StringDecoder.decode("").intern() + key);
                        }
                    }
                }

                if (Log.isLoggable(tag, Log.DEBUG)) {
                    Log.d(tag, StringDecoder.decode("").intern());
                }
            } else {
                if (Log.isLoggable(tag, Log.DEBUG)) {
                    Log.d(tag, StringDecoder.decode("").intern());
                }
                return result;
            }
        } catch (PackageManager.NameNotFoundException e) {
            if (Log.isLoggable(tag, Log.ERROR)) {
                Log.e(tag, StringDecoder.decode("").intern(), e);
            }
        }

        return result;
    }
}
