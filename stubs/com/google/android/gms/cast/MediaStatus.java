package com.google.android.gms.cast;

import java.util.List;

/** Stand-in for the cast library's player status (play-services-cast is not served): the queue as the player has it. */
public class MediaStatus {
    private final int currentItemId;
    private final int queueRepeatMode;
    private final List<Integer> itemIds;

    public MediaStatus(int currentItemId, int queueRepeatMode, List<Integer> itemIds) {
        this.currentItemId = currentItemId;
        this.queueRepeatMode = queueRepeatMode;
        this.itemIds = itemIds;
    }

    public int getCurrentItemId() {
        return currentItemId;
    }

    public int getQueueRepeatMode() {
        return queueRepeatMode;
    }

    public int getQueueItemCount() {
        return itemIds.size();
    }

    public Integer getIndexById(int itemId) {
        int index = itemIds.indexOf(itemId);
        return index < 0 ? null : index;
    }
}
