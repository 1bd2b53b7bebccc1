/*
 * Immutable value of a label with enabled and muted flags. Equality and hashing use all three
 * fields, so equal keys match in maps and sets.
 */
package app.model;

import apkmanager.stringen.v1.StringDecoder;

public class FlagKey {

    public final String label;
    public final boolean enabled;
    public final boolean muted;

    public FlagKey(String label, boolean enabled, boolean muted) {
        this.label = label;
        this.enabled = enabled;
        this.muted = muted;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because of the exact class check, a subclass instance never equals a FlagKey.
        if (o == null || getClass() != o.getClass()) return false;
        FlagKey flagKey = (FlagKey) o;
        if (enabled != flagKey.enabled) return false;
        if (muted != flagKey.muted) return false;
        return label.equals(flagKey.label);
    }

    @Override
    public int hashCode() {
        // A null label makes hashCode, and equals on this side, throw NullPointerException.
        int result = label.hashCode();
        result = 31 * result + (enabled ? 1 : 0);
        result = 31 * result + (muted ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return StringDecoder._se_v1("").intern() + label + ""
                + StringDecoder._se_v1("").intern() + enabled
                + StringDecoder._se_v1("").intern() + muted + "";
    }

}
