package bus;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's own bus between its parts: a part registers a handler under a key, another posts data to that key.
 */
public class EventBus {
    public interface Handler {
        Object handle(Object data);
    }

    private static final EventBus INSTANCE = new EventBus();
    private final Map<String, Handler> handlers = new HashMap<>();

    private EventBus() {
    }

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public void register(String key, Handler handler) {
        handlers.put(key, handler);
    }

    /** Hands the data to the handler registered under the key and returns its answer; null when none is. */
    public Object post(String key, Object data) {
        Handler handler = handlers.get(key);
        return handler == null ? null : handler.handle(data);
    }
}
