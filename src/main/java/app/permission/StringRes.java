/*
 * Collects the three string resource ids that PushClient's dialog uses for its title, its message
 * and its button text.
 */
package app.permission;

public abstract class StringRes {
    public static final int buttonResId;
    public static final int messageResId;
    public static final int titleResId;

    static {
        messageResId = R.string.push_permission_prompt;
        titleResId = R.string.push_permission_title;
        buttonResId = R.string.push_permission_open_settings;
    }
}
