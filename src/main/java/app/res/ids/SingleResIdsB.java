/*
 * A second holder for a single fixed int resource id constant.
 */
package app.res.ids;

public abstract class SingleResIdsB {
    public static final int resId = 2131755111;
}
