/*
 * Callback contract for saving instance state and for receiving numeric state changes.
 */
package app.lifecycle;

import android.os.Bundle;

public interface LifecycleListener {
    void onSaveInstanceState(Bundle outState);
    void onStateChanged(int state);
}
