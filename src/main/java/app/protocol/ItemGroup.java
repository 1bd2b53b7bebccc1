/*
 * Immutable named group of LogEventDropped entries, created through its Builder. An unset name
 * stays empty, and unset items give an empty list.
 */
package app.protocol;

import androidx.annotation.NonNull;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

import java.util.Collections;
import java.util.List;

public final class ItemGroup {
    @NonNull
    private final List<LogEventDropped> items;
    @NonNull
    private final String name;

    /**
     * Default-valued instance, with an empty name and no items.
     */
    private static final ItemGroup EMPTY = new ItemGroup.Builder().build();

    ItemGroup(@NonNull String name, @NonNull List<LogEventDropped> items) {
        this.items = items;
        this.name = name;
    }

    @NonNull
    public static Builder builder() {
        return new ItemGroup.Builder();
    }

    @NonNull
    public List<LogEventDropped> getItems() {
        return this.items;
    }

    @NonNull
    public String getName() {
        return this.name;
    }

    public static final class Builder {
        @NonNull
        private String name = "";
        @NonNull
        private List<LogEventDropped> items = new java.util.ArrayList<>();

        Builder() {}

        @NonNull
        public ItemGroup build() {
            // The list from setItems is wrapped, not copied: if the caller changes that list
            // later, the built group changes too.
            return new ItemGroup(this.name, Collections.unmodifiableList(this.items));
        }

        @NonNull
        public Builder setItems(@NonNull final List<LogEventDropped> items) {
            // Replaces the whole list by reference; nothing from an earlier list is kept.
            this.items = items;
            return this;
        }

        @NonNull
        public Builder setName(@NonNull final String name) {
            this.name = name;
            return this;
        }
    }
}
