/*
 * Implements CacheStore in memory with a Hashtable from String keys to CacheEntry values. The
 * table is created only in open, so every other method needs open to have run first. Open ignores
 * its path and store name and replaces any earlier table, so entries never survive a reopen. Close
 * empties the table as clear does but keeps it, so the store can still be used afterwards.
 * Hashtable throws NullPointerException for a null key or entry.
 */
package cache.table;

import java.util.Enumeration;
import java.util.Hashtable;

import store.CacheEntry;
import store.CacheStore;

public class HashtableCacheStore implements CacheStore {
    private Hashtable table;

    @Override
    public CacheEntry get(String key) {
        return (CacheEntry) table.get(key);
    }

    @Override
    public void put(String key, CacheEntry entry) {
        table.put(key, entry);
    }

    @Override
    public void open(String path, String storeName) {
        table = new Hashtable();
    }

    @Override
    public void clear() {
        table.clear();
    }

    @Override
    public void close() {
        table.clear();
    }

    @Override
    public boolean contains(String key) {
        return table.containsKey(key);
    }

    @Override
    public Enumeration keys() {
        return table.keys();
    }

    @Override
    public void remove(String key) {
        table.remove(key);
    }
}
