package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.MediaSeekOptions;
import com.google.android.gms.cast.MediaStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * Stand-in for the cast framework's remote media client (play-services-cast-framework is not served). There is no
 * cast receiver here: the player is kept in memory (its queue, the current item, playing or paused, the position)
 * and every change is told to the registered callbacks, as the receiver's status messages would be.
 */
public class RemoteMediaClient {
    public static final int PLAYER_STATE_IDLE = 1;
    public static final int PLAYER_STATE_PLAYING = 2;
    public static final int PLAYER_STATE_PAUSED = 3;

    private final List<Callback> callbacks = new ArrayList<>();
    private final List<MediaQueueItem> queue = new ArrayList<>();
    private int currentIndex = -1;
    private int repeatMode;
    private int playerState = PLAYER_STATE_IDLE;
    private long position;

    public abstract static class Callback {
        public void onStatusUpdated() {}
        public void onMetadataUpdated() {}
        public void onQueueStatusUpdated() {}
        public void onPreloadStatusUpdated() {}
        public void onAdBreakStatusUpdated() {}
    }

    public void registerCallback(Callback callback) {
        callbacks.add(callback);
    }

    public void unregisterCallback(Callback callback) {
        callbacks.remove(callback);
    }

    /** Loads the items and plays the one at startIndex from its start. */
    public void queueLoad(MediaQueueItem[] items, int startIndex, int repeatMode) {
        // Changes and callbacks happen before each call returns; the real client sends a request
        // to the receiver and reports the status later.
        queue.clear();
        queue.addAll(Arrays.asList(items));
        this.repeatMode = repeatMode;
        moveTo(startIndex);
        for (Callback callback : new ArrayList<>(callbacks)) {
            callback.onQueueStatusUpdated();
        }
    }

    /**
     * customData is ignored, unlike the real client, which sends it to the receiver with the
     * request.
     */
    public void queueNext(JSONObject customData) {
        if (canSkipToNext()) {
            moveTo(currentIndex + 1 < queue.size() ? currentIndex + 1 : 0);
        }
    }

    public void queuePrev(JSONObject customData) {
        if (canSkipToPrevious()) {
            moveTo(currentIndex > 0 ? currentIndex - 1 : queue.size() - 1);
        }
    }

    public void togglePlayback() {
        if (playerState == PLAYER_STATE_PLAYING) {
            playerState = PLAYER_STATE_PAUSED;
        } else if (playerState == PLAYER_STATE_PAUSED) {
            playerState = PLAYER_STATE_PLAYING;
        }
        statusUpdated();
    }

    public void seek(MediaSeekOptions options) {
        if (currentIndex >= 0) {
            // Only the target position is used and the player state is kept; the real client also
            // sends the options' resume state and custom data.
            position = options.getPosition();
            statusUpdated();
        }
    }

    public MediaInfo getMediaInfo() {
        return currentIndex < 0 ? null : queue.get(currentIndex).getMedia();
    }

    public MediaStatus getMediaStatus() {
        if (currentIndex < 0) {
            return null;
        }
        List<Integer> ids = new ArrayList<>();
        for (MediaQueueItem item : queue) {
            ids.add(item.getItemId());
        }
        return new MediaStatus(queue.get(currentIndex).getItemId(), repeatMode, ids);
    }

    public int getPlayerState() {
        return playerState;
    }

    /** The player's state as a media session tells it (PlaybackStateCompat: 0 none, 2 paused, 3 playing). */
    public int getSessionPlaybackState() {
        return playerState == PLAYER_STATE_PLAYING ? 3 : playerState == PLAYER_STATE_PAUSED ? 2 : 0;
    }

    public long getApproximateStreamPosition() {
        // The stored position does not advance during playback; the real client extrapolates it
        // from the last status.
        return position;
    }

    public long getStreamDuration() {
        MediaInfo media = getMediaInfo();
        return media == null ? 0 : media.getStreamDuration();
    }

    public boolean hasMediaSession() {
        return currentIndex >= 0;
    }

    public boolean isLiveStream() {
        MediaInfo media = getMediaInfo();
        return media != null && media.getStreamType() == 2;
    }

    /** Nothing is preloaded and no ad plays on this player. */
    public boolean isLoadingNextItem() {
        return false;
    }

    public MediaQueueItem getLoadingItem() {
        return null;
    }

    public boolean isPlayingAd() {
        return false;
    }

    public boolean canSkipToNext() {
        return currentIndex >= 0 && (repeatMode != 0 || currentIndex < queue.size() - 1);
    }

    public boolean canSkipToPrevious() {
        return currentIndex >= 0 && (repeatMode != 0 || currentIndex > 0);
    }

    private void moveTo(int index) {
        currentIndex = index;
        position = 0;
        playerState = PLAYER_STATE_PLAYING;
        for (Callback callback : new ArrayList<>(callbacks)) {
            callback.onMetadataUpdated();
        }
        statusUpdated();
    }

    private void statusUpdated() {
        for (Callback callback : new ArrayList<>(callbacks)) {
            callback.onStatusUpdated();
        }
    }
}
