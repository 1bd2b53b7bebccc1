/*
 * Process-wide singleton that holds named long settings in two layers, where overrides take
 * precedence over ordinary values. getLong falls back to the caller's default when neither layer
 * has the key. The concurrent maps let threads read and write without outside locking, and null
 * keys or values are dropped because ConcurrentHashMap rejects them.
 */
package app.settings;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ConfigStore {
    private final Map<String, Long> values = new ConcurrentHashMap<>();
    private final Map<String, Long> overrides = new ConcurrentHashMap<>();
    private final Set<String> keys = ConcurrentHashMap.newKeySet();

    private static final ConfigStore instance = new ConfigStore();

    private ConfigStore() {
    }

    public static ConfigStore getInstance() {
        return instance;
    }

    /**
     * Merges into the override layer, and a later call replaces an earlier override for the same
     * key.
     */
    public void addOverrides(Map<String, Long> overridesMap) {
        if (overridesMap != null) {
            for (Map.Entry<String, Long> entry : overridesMap.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    this.overrides.put(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    public void put(String key, long value) {
        if (key != null) {
            values.put(key, value);
        }
    }

    public void putAll(Map<String, Long> configs) {
        if (configs != null) {
            for (Map.Entry<String, Long> entry : configs.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    values.put(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    /**
     * Example: overrides {a=5}, values {a=1, b=2}; getLong("a", 0) gives 5, getLong("b", 0) gives
     * 2, and getLong("c", 9) gives 9.
     */
    public long getLong(String key, long defaultValue) {
        if (key != null) {
            Long value = overrides.get(key);
            if (value == null) {
                value = values.get(key);
            }
            if (value != null) {
                return value;
            }
        }
        return defaultValue;
    }
}
