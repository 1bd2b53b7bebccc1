package bus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

/**
 * Hands an event posted under a key to the listeners of that key.
 */
public class EventHub {
    private static final EventHub INSTANCE = new EventHub();
    private final Map<String, List<Consumer<Object>>> listeners = new ConcurrentHashMap<>();

    public static EventHub getInstance() {
        return INSTANCE;
    }

    public void addListener(String key, Consumer<Object> listener) {
        listeners.computeIfAbsent(key, k -> new ArrayList<>()).add(listener);
    }

    public void post(String key, Object value) {
        List<Consumer<Object>> list = listeners.get(key);
        if (list == null) return;
        for (Consumer<Object> listener : new ArrayList<>(list)) listener.accept(value);
    }
}
