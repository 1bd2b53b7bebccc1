package androidx.activity;

/**
 * Resource identifiers used by the activity facilities.
 */
public abstract class a0_2 {

    /**
     * Resource id for the first related UI element.
     */
    public static final int a = 2131363079;

    /**
     * Resource id for the second related UI element.
     */
    public static final int b = 2131363570;
}
