/*
 * Stores an identifier as a long and compares by that value.
 */
package app.json.value;

import apkmanager.stringen.v1.StringDecoder;

final class LongIdentifier
        extends Identifier {
    private final long value;

    LongIdentifier(long l) {
        this.value = l;
    }

    @Override
    public long getId() {

        return this.value;
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        // Equality goes through getId, so any Identifier subclass carrying the same id counts as
        // equal.
        if (object instanceof Identifier) {
            object = (Identifier)object;
            if (this.value == ((Identifier)object).getId()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The high and low 32 bits are folded together as Long.hashCode does, then XORed with a
        // constant; for example, value 1 gives 1 ^ 0xF4243 = 0xF4242.
        int c = (int)this.value;
        return (int)(this.value >>> 32 ^ (long)c) ^ 0xF4243;
    }

    @Override
    public String toString() {
        return StringDecoder.decode("").intern() + this.value + StringDecoder.decode("").intern();
    }
}
