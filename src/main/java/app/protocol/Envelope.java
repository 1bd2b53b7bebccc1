/*
 * Immutable message made of an optional Span range, a list of ItemGroups, an optional Options
 * header and a key string. Instances are assembled through Builder, and toBytes hands the whole
 * object to ProtoEncoder for serialization. Fields not set on the builder keep their defaults: a
 * null range and header, an empty key and no items.
 */
package app.protocol;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import codec.ProtoEncoder;

import java.util.Collections;
import java.util.List;

public final class Envelope {
    @Nullable
    private final Span range;
    @NonNull
    private final List<ItemGroup> items;
    @Nullable
    private final Options header;
    @NonNull
    private final String key;

    /**
     * Default-valued instance, with no range, no header, an empty key and no items.
     */
    private static final Envelope EMPTY = new Envelope.Builder().build();

    /**
     * Package-private, so code outside the package goes through Builder; the list is stored
     * exactly as passed.
     */
    Envelope(
            @Nullable Span range,
            @NonNull List<ItemGroup> items,
            @Nullable Options header,
            @NonNull String key) {
        this.range = range;
        this.items = items;
        this.header = header;
        this.key = key;
    }

    @NonNull
    public static Builder builder() {
        return new Envelope.Builder();
    }

    @NonNull
    public String getKey() {
        return this.key;
    }

    @Nullable
    public Options getHeader() {
        return this.header;
    }

    @NonNull
    public List<ItemGroup> getItems() {
        // When built by Builder, this is an unmodifiable view, so calling add on it throws
        // UnsupportedOperationException.
        return this.items;
    }

    @Nullable
    public Span getRange() {
        return this.range;
    }

    @NonNull
    public byte[] toBytes() {
        return ProtoEncoder.encode(this);
    }

    public static final class Builder {
        @Nullable
        private Span range = null;
        @NonNull
        private List<ItemGroup> items = new java.util.ArrayList<>();
        @Nullable
        private Options header = null;
        /**
         * Starts as an empty string, so build gives a non-null key even when setKey was never
         * called.
         */
        @NonNull
        private String key = "";

        Builder() {}

        @NonNull
        public Builder addItem(@NonNull final ItemGroup item) {
            this.items.add(item);
            return this;
        }

        @NonNull
        public Envelope build() {
            // unmodifiableList wraps the builder's list rather than copying it, so an item added
            // later through the same builder also shows up in an Envelope that was built earlier.
            return new Envelope(this.range, Collections.unmodifiableList(this.items), this.header, this.key);
        }

        @NonNull
        public Builder setKey(@NonNull final String key) {
            this.key = key;
            return this;
        }

        @NonNull
        public Builder setHeader(@Nullable final Options header) {
            this.header = header;
            return this;
        }

        @NonNull
        public Builder setRange(@Nullable final Span range) {
            this.range = range;
            return this;
        }
    }
}
