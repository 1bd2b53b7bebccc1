package handler;

import java.util.Map;

/** A handler of a named route's parameters: it answers whether it took them. */
public class MapHandler {
    public interface Action {
        boolean handle(Map<String, Object> params);
    }

    private final Action action;

    public MapHandler(Action action) {
        this.action = action;
    }

    public boolean handle(Map<String, Object> params) {
        return action.handle(params);
    }
}
