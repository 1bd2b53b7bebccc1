/*
 * Immutable pair of long bounds, start and end, created through its Builder, where both default to
 * 0.
 */
package app.protocol;

import androidx.annotation.NonNull;

public final class Span {
    private final long end;
    private final long start;

    private static final Span EMPTY = new Span.Builder().build();

    /**
     * Takes end before start, the reverse of Window2: new Span(10, 2) gives start 2 and end 10.
     */
    Span(long end, long start) {
        this.end = end;
        this.start = start;
    }

    @NonNull
    public static Builder builder() {
        return new Span.Builder();
    }

    public long getEnd() {
        return this.end;
    }

    public long getStart() {
        return this.start;
    }

    public static final class Builder {
        /**
         * With no setters called, build gives a span of 0 to 0.
         */
        private long end = 0L;
        private long start = 0L;

        Builder() {}

        @NonNull
        public Span build() {
            // No check that start is less than or equal to end, so any two values are kept as
            // given.
            return new Span(this.end, this.start);
        }

        @NonNull
        public Builder setEnd(final long end) {
            this.end = end;
            return this;
        }

        @NonNull
        public Builder setStart(final long start) {
            this.start = start;
            return this;
        }
    }
}
