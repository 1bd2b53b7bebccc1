/*
 * Holds two resource ids as hard-coded int constants on an abstract class.
 */
package app.login;

public abstract class ImageResIds {

    public static final int chatIconRes = 0x7f080282;
    public static final int chatBgRes = 0x7f080346;
}
