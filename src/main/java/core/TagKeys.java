package core;

import com.chat.uikit.R;

/**
 * The keys under which the app keeps its own values as view tags.
 */
public abstract class TagKeys {
    /** The uptime of the last click a view let through. */
    public static final int lastClickTime = R.id.lastClickTime;
}
