/*
 * Callback for a checked-state toggle and a positioned, timed string result.
 */
package app.callback;

public interface ResultListener {
    void onToggle(boolean isChecked);
    void onResult(String value, int position, float time);
}
