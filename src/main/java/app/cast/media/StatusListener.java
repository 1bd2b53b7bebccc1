/*
 * Sends every remote client notification (metadata, status, preload, queue and ad-break changes)
 * to the same controller refresh, updateMediaSessionState(false). This keeps the media session in
 * line with the remote player.
 */
package app.cast.media;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

/**
 * Refreshes the controller whenever the remote media client reports an update.
 */
final class StatusListener extends RemoteMediaClient.Callback {

    /**
     * Set once in the constructor. This is the controller whose session state each callback
     * refreshes.
     */
    final CastPlaybackController controller;

    StatusListener(CastPlaybackController controller) {
        this.controller = controller;
    }

    @Override
    public final void onMetadataUpdated() {
        controller.updateMediaSessionState(false);
    }

    @Override
    public final void onStatusUpdated() {
        controller.updateMediaSessionState(false);
    }

    @Override
    public final void onPreloadStatusUpdated() {
        controller.updateMediaSessionState(false);
    }

    @Override
    public final void onQueueStatusUpdated() {
        controller.updateMediaSessionState(false);
    }

    @Override
    public final void onAdBreakStatusUpdated() {
        controller.updateMediaSessionState(false);
    }
}
