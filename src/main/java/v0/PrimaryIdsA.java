package v0;

/** Generated resource reference. */
public abstract class PrimaryIdsA {

    public static final int resourceId = 2130969026;

}
