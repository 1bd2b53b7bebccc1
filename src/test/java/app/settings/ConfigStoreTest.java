/*
 * Checks that ConfigStore overrides win over a value put directly and can add keys of their own,
 * and that getLong returns the given default for a key found in neither.
 */
package app.settings;

import static org.junit.Assert.assertEquals;

import java.util.Map;

import org.junit.Test;

public class ConfigStoreTest {
    @Test
    public void anOverrideWinsOverTheValueAndTheDefault() {
        ConfigStore store = ConfigStore.getInstance();
        store.put("config.timeout", 10L);
        store.addOverrides(Map.of("config.timeout", 30L, "config.retries", 5L));
        assertEquals(30L, store.getLong("config.timeout", 1L));
        assertEquals(5L, store.getLong("config.retries", 1L));
        assertEquals(1L, store.getLong("config.unset", 1L));
    }
}
