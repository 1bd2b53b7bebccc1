/*
 * Immutable header holding one optional Window2, created through its Builder.
 */
package app.protocol;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class Options {
    @Nullable
    private final Window2 window;

    /**
     * Default-valued instance, whose window is null.
     */
    private static final Options EMPTY = new Options.Builder().build();

    Options(@Nullable Window2 window) {
        this.window = window;
    }

    @NonNull
    public static Builder builder() {
        return new Options.Builder();
    }

    @Nullable
    public Window2 getWindow() {
        return this.window;
    }

    public static final class Builder {
        @Nullable
        private Window2 window = null;

        Builder() {}

        @NonNull
        public Options build() {
            // If setWindow was never called, or was called with null, getWindow returns null.
            return new Options(this.window);
        }

        @NonNull
        public Builder setWindow(@Nullable final Window2 window) {
            this.window = window;
            return this;
        }
    }
}
