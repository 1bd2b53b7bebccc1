package store;

/** An entry that a {@link CacheStore} keeps under its key. */
public class CacheEntry {
}
