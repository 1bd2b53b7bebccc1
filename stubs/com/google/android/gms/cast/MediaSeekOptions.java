/*
 * Holds only a position, where the cast library's seek options also carry a resume state.
 */
package com.google.android.gms.cast;

/** Stand-in for the cast library's seek request (play-services-cast is not served). */
public class MediaSeekOptions {
    private final long position;

    MediaSeekOptions(long position) {
        this.position = position;
    }

    public long getPosition() {
        return position;
    }

    public static class Builder {
        private long position;

        public Builder setPosition(long position) {
            this.position = position;
            return this;
        }

        public MediaSeekOptions build() {
            return new MediaSeekOptions(position);
        }
    }
}
