/*
 * Holds a single shared provider whose only job is to build a fixed list of 27 interned option
 * strings. Callers reach it through getInstance, which hands back the instance created by a holder
 * class.
 */
package app.contacts;

import apkmanager.stringen.v1.StringDecoder;

import java.util.ArrayList;

public class OptionsProvider {

    private OptionsProvider() {
    }

    /**
     * Every call returns the same instance, so callers need not cache it.
     */
    public static OptionsProvider getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * The JVM initialises this holder only on the first getInstance call, and class initialisation
     * runs once under a lock. Without extra synchronisation, that yields exactly one instance even
     * when threads race.
     */
    private abstract static class InstanceHolder {
        private static final OptionsProvider INSTANCE = new OptionsProvider();

        static OptionsProvider getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Builds a new list on each call, so a caller may sort or edit its copy without affecting
     * other callers. Each entry is interned, so equal strings from repeated calls share one
     * object.
     */
    public ArrayList getOptions() {
        ArrayList list = new ArrayList();
        list.add(StringDecoder.decode("").intern());
        list.add(StringDecoder.decode("").intern());
        list.add(StringDecoder.decode("").intern());
        list.add(StringDecoder.decode("").intern());
        list.add(StringDecoder.decode("").intern());
        list.add(StringDecoder.decode("").intern());
        list.add(StringDecoder.decode("").intern());
        list.add(StringDecoder.decode("").intern());
        list.add(StringDecoder.decode("").intern());
        list.add(StringDecoder.decode("").intern());
        list.add(StringDecoder.decode("").intern());
        list.add(StringDecoder.decode("").intern());
        list.add(StringDecoder.decode("").intern());
        list.add(StringDecoder.decode("").intern());
        list.add(StringDecoder.decode("").intern());
        list.add(StringDecoder.decode("").intern());
        list.add(StringDecoder.decode("").intern());
        list.add(StringDecoder.decode("").intern());
        list.add(StringDecoder.decode("").intern());
        list.add(StringDecoder.decode("").intern());
        list.add(StringDecoder.decode("").intern());
        list.add(StringDecoder.decode("").intern());
        list.add(StringDecoder.decode("").intern());
        list.add(StringDecoder.decode("").intern());
        list.add(StringDecoder.decode("").intern());
        list.add(StringDecoder.decode("").intern());
        list.add(StringDecoder.decode("").intern());
        return list;
    }
}
