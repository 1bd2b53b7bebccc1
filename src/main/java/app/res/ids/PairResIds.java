/*
 * Holds two fixed int resource ids as public compile-time constants.
 */
package app.res.ids;

public abstract class PairResIds {
    public static final int firstResId = 2131558500;
    public static final int secondResId = 2131558501;
}
