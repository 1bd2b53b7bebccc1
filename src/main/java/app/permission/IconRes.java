/*
 * Holds one drawable resource id in a static constant.
 */
package app.permission;

public abstract class IconRes {
    public static final int iconResId;

    static {
        iconResId = R.drawable.dkchat;
    }
}
