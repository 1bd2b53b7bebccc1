/*
 * Four int constants held as fixed literals, with no link to the generated R class.
 */
package resources;

public abstract class DrawableIds {

    public static final int iconDrawable = 0x7F080153;
    public static final int backgroundDrawable = 0x7F080155;
    public static final int avatarDrawable = 0x7F080158;
    public static final int badgeDrawable = 0x7F08033E;
}
