/*
 * Holds one string resource id as a hard-coded int constant.
 */
package app.login;

public abstract class StringResIds {

    public static final int titleRes = 0x7f120008;
}
