package bus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The app's in-process event bus: hands a posted event to the listeners that subscribed to its key. */
public class EventBus {
    private static final EventBus INSTANCE = new EventBus();

    public interface Listener {
        void onEvent(Object data);
    }

    private final Map<String, List<Listener>> listeners = new HashMap<>();

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public synchronized void subscribe(String key, Listener listener) {
        listeners.computeIfAbsent(key, k -> new ArrayList<>()).add(listener);
    }

    public synchronized void post(String key, Object data) {
        for (Listener listener : listeners.getOrDefault(key, new ArrayList<>())) {
            listener.onEvent(data);
        }
    }
}
