package v0;

/** Generated resource reference. */
public abstract class PrimaryIdsB {

    public static final int resourceId = 2132018382;

}
