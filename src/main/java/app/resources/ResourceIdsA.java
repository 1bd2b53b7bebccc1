package app.resources;

/** Resource id constant. */
public abstract class ResourceIdsA {
  public static final int FIRST_RESOURCE_ID = 2130969151;
}
