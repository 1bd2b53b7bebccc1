/*
 * Factory that returns a new android.util.CloseGuard on every call; nothing is cached or shared.
 */
package closeguard;

import android.util.CloseGuard;

public abstract class CloseGuards {

    public static CloseGuard create() {
        return new CloseGuard();
    }
}
