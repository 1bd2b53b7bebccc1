package app.behavior;

/**
 * A view whose pending state and offset ViewStateHelper keeps across a save and restore.
 */
public interface StatefulWidget {
}
