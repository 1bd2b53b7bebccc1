/*
 * Two view id constants; callers get these values inlined at compile time.
 */
package app.ui;

public abstract class LayoutIds {

    public static final int firstViewId = 2131362575;

    public static final int secondViewId = 2131362969;
}
