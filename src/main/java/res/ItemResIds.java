/*
 * Re-exports the uikit textViewId view id in this package.
 */
package res;

import com.chat.uikit.R;

public abstract class ItemResIds {
    public static final int textViewId = R.id.textViewId;
}
