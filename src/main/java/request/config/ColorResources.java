/*
 * Holds one integer resource id as a compile-time constant.
 */
package request.config;

public abstract class ColorResources {
    public static final int resourceId = 2131558858;
}
