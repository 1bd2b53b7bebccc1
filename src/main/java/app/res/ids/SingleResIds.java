/*
 * One fixed int resource id exposed as a compile-time constant.
 */
package app.res.ids;

public abstract class SingleResIds {
    public static final int resId = 2131099691;
}
