package bus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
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
    private final Map<String, Map<String, Handler>> groups = new HashMap<>();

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

    /** Registers one of several handlers under a key, told apart by the group's name. */
    public void registerInGroup(String group, String key, Handler handler) {
        groups.computeIfAbsent(key, k -> new HashMap<>()).put(group, handler);
    }

    /** Hands the data to every handler registered under the key and returns their answers, those that gave one. */
    public List<Object> queryAll(String key, Object data) {
        List<Object> answers = new ArrayList<>();
        Map<String, Handler> members = groups.get(key);
        if (members == null) return answers;
        for (Handler handler : members.values()) {
            Object answer = handler.handle(data);
            if (answer != null) answers.add(answer);
        }
        return answers;
    }
}
