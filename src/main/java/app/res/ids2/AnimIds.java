/*
 * Holds one fixed int literal as a constant; it is not read from R.
 */
package app.res.ids2;

public abstract class AnimIds
{
    public static final int animId = 2130771980;
}
