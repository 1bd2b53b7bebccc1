/*
 * Keeps only the metadata, stream type and stream duration, unlike the cast library's MediaInfo,
 * which also carries a content id and content type.
 */
package com.google.android.gms.cast;

/** Stand-in for the cast library's media description (play-services-cast is not served). */
public class MediaInfo {
    private final MediaMetadata metadata;
    private final int streamType;
    private final long streamDuration;

    MediaInfo(MediaMetadata metadata, int streamType, long streamDuration) {
        this.metadata = metadata;
        this.streamType = streamType;
        this.streamDuration = streamDuration;
    }

    public MediaMetadata getMetadata() {
        return metadata;
    }

    public int getStreamType() {
        return streamType;
    }

    public long getStreamDuration() {
        return streamDuration;
    }

    public static class Builder {
        private MediaMetadata metadata;
        private int streamType = 1;
        private long streamDuration = -1;

        public Builder setMetadata(MediaMetadata metadata) {
            this.metadata = metadata;
            return this;
        }

        public Builder setStreamType(int streamType) {
            this.streamType = streamType;
            return this;
        }

        public Builder setStreamDuration(long streamDuration) {
            this.streamDuration = streamDuration;
            return this;
        }

        public MediaInfo build() {
            return new MediaInfo(metadata, streamType, streamDuration);
        }
    }
}
