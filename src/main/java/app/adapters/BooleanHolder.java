/*
 * Holds one boolean that any code sharing this holder can read and replace in place.
 */
package app.adapters;

/** Mutable boolean holder. */
public final class BooleanHolder {

    private boolean value;

    public BooleanHolder(boolean initialValue) {
        value = initialValue;
    }

    public final boolean getValue() {
        return value;
    }

    public final void setValue(boolean value) {
        this.value = value;
    }
}
