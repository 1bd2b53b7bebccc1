package store;

import java.util.Enumeration;

/** A named store of cache entries by key. */
public interface CacheStore {
    CacheEntry get(String key);

    void put(String key, CacheEntry entry);

    void open(String path, String storeName);

    void clear();

    void close();

    boolean contains(String key);

    Enumeration keys();

    void remove(String key);
}
