package v1;

/**
 * Generated resource reference.
 */
public abstract class SecondaryIdsC {

    public static final int resourceId = 2131362577;

}
