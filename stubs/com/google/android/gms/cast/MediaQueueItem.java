package com.google.android.gms.cast;

/** Stand-in for the cast library's queue item (play-services-cast is not served): a media and its id in the queue. */
public class MediaQueueItem {
    private final MediaInfo media;
    private final int itemId;

    public MediaQueueItem(MediaInfo media, int itemId) {
        this.media = media;
        this.itemId = itemId;
    }

    public MediaInfo getMedia() {
        return media;
    }

    public int getItemId() {
        return itemId;
    }
}
