/*
 * Three int constants kept as fixed literals, not read from R.
 */
package resources;

public abstract class LayoutIds {

    public static final int mainLayout = 0x7F040033;
    public static final int listLayout = 0x7F040333;
    public static final int itemLayout = 0x7F040446;
}
