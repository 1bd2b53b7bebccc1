package app.resources;

/** Resource id constant. */
public abstract class ResourceIdsB {
  public static final int SECOND_RESOURCE_ID = 2131165357;
}
