/*
 * One int constant held as a fixed literal, not read from R.
 */
package resources;

public abstract class StringIds {

    public static final int titleString = 0x7F0B004C;
}
