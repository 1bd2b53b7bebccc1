package v1;

/**
 * Generated resource reference.
 */
public abstract class SecondaryIdsA {

    public static final int resourceId = 2130969784;

}
