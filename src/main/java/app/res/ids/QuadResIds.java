/*
 * Four fixed int resource ids kept as compile-time constants, so classes that use them inline
 * their values.
 */
package app.res.ids;

public abstract class QuadResIds {
    public static final int firstResId = 2131952822;
    public static final int secondResId = 2131953397;
    public static final int thirdResId = 2131953398;
    public static final int fourthResId = 2131953399;
}
