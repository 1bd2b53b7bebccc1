package app.cast.media;

import android.support.v4.media.session.MediaSessionCompat;

/** What the cast notification shows: playing or not, the stream type, the title, the device, the session and the skips. */
final class MediaState {
    final boolean isPlaying;
    final int streamType;
    final String title;
    final String deviceName;
    final MediaSessionCompat.Token token;
    final boolean hasNext;
    final boolean hasPrevious;

    MediaState(boolean isPlaying, int streamType, String title, String deviceName, MediaSessionCompat.Token token, boolean hasNext, boolean hasPrevious) {
        this.isPlaying = isPlaying;
        this.streamType = streamType;
        this.title = title;
        this.deviceName = deviceName;
        this.token = token;
        this.hasNext = hasNext;
        this.hasPrevious = hasPrevious;
    }
}
