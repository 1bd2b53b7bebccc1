/*
 * Immutable pair of long bounds, start and end, created through its Builder, where both default to
 * 0.
 */
package app.protocol;

import androidx.annotation.NonNull;

public final class Window2 {
    private final long start;
    private final long end;

    private static final Window2 EMPTY = new Window2.Builder().build();

    /**
     * Takes start before end, the reverse of Span's constructor, so a direct call must follow this
     * order.
     */
    Window2(long start, long end) {
        this.start = start;
        this.end = end;
    }

    @NonNull
    public static Builder builder() {
        return new Window2.Builder();
    }

    public long getStart() {
        return this.start;
    }

    public long getEnd() {
        return this.end;
    }

    public static final class Builder {
        /**
         * With no setters called, build gives a window of 0 to 0.
         */
        private long start = 0L;
        private long end = 0L;

        Builder() {}

        @NonNull
        public Window2 build() {
            // The bounds are kept as given: setStart(5).setEnd(3) builds a window whose end is
            // smaller than its start.
            return new Window2(this.start, this.end);
        }

        @NonNull
        public Builder setStart(final long start) {
            this.start = start;
            return this;
        }

        @NonNull
        public Builder setEnd(final long end) {
            this.end = end;
            return this;
        }
    }
}
