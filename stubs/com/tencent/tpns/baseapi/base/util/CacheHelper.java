// Stand-in for the push SDK's cached preference keys: a key names its preferences file, its name and its
// value (the default until loaded or set); get reads it through PreferenceCache.
package com.tencent.tpns.baseapi.base.util;

import android.content.Context;

import com.tencent.tpns.baseapi.core.cache.PreferenceCache;

public class CacheHelper {
    public static <T> T get(Context context, Key<T> key) {
        return PreferenceCache.getValue(context, key);
    }

    public static void set(Context context, Key<?>... keys) {
        PreferenceCache.saveValues(context, keys);
    }

    public static class Key<T> {
        public final String file;
        public final String name;
        public volatile T value;
        public boolean multiProcess;

        public Key(String file, String name, T value) {
            this.file = file;
            this.name = name;
            this.value = value;
        }

        @SuppressWarnings("unchecked")
        public Key<T> set(Object value) {
            this.value = (T) value;
            return this;
        }
    }
}
