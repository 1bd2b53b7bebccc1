/*
 * Turns media session transport callbacks and custom actions into calls on the controller's
 * RemoteMediaClient. Each callback fetches that client from CastPlaybackController again and does
 * nothing when it is null. Relative skips go through seekBy, which clamps the target before seekTo
 * builds the seek request. Custom commands either seek by the notification skip step, end the
 * current session, or are rebroadcast as intents.
 */
package app.cast.media;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.KeyEvent;

import com.google.android.gms.cast.MediaSeekOptions;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

/**
 * Media session callback that forwards transport controls and custom commands to the remote
 * media client of the {@link CastPlaybackController}.
 */
final class SessionCallback extends MediaSessionCompat.Callback {

    final CastPlaybackController controller;

    SessionCallback(CastPlaybackController controller) {
        this.controller = controller;
    }

    /**
     * Adds step to the approximate current position and clamps the result to between zero and the
     * stream duration before seeking. For example, at 5000 ms with step -10000 the target becomes
     * 0, and at 95000 ms in a 100000 ms stream with step 10000 it becomes 100000.
     */
    private final void seekBy(long step) {
        RemoteMediaClient client = CastPlaybackController.getRemoteMediaClient(controller);
        if (client == null) {
            return;
        }

        long newPosition = client.getApproximateStreamPosition() + step;
        newPosition = Math.max(0, newPosition);

        seekTo(Math.min(client.getStreamDuration(), newPosition));
    }

    /**
     * Fetches the client again because onSeekTo calls this directly. The position is absolute, in
     * milliseconds.
     */
    private final void seekTo(long position) {
        RemoteMediaClient client = CastPlaybackController.getRemoteMediaClient(controller);
        if (client == null) {
            return;
        }

        MediaSeekOptions.Builder seekOptions = new MediaSeekOptions.Builder();
        seekOptions.setPosition(position);
        client.seek(seekOptions.build());
    }

    @Override
    public final void onSkipToPrevious() {
        CastPlaybackController.getLogger().d(apkmanager.stringen.v1.StringDecoder.decode("").intern());

        RemoteMediaClient client = CastPlaybackController.getRemoteMediaClient(controller);
        if (client != null) {
            // Passes null as the custom data for the queue request.
            client.queuePrev(null);
        }
    }

    @Override
    public final void onCustomAction(String command, Bundle extras) {
        CastPlaybackController.getLogger().d(apkmanager.stringen.v1.StringDecoder.decode("").intern(), command);

        // Known commands act on the remote client; any other command is broadcast to the receiver component.
        if (command.equals(apkmanager.stringen.v1.StringDecoder.decode("").intern())) {
            // The skip step is negated so seekBy moves backward by the configured number of
            // milliseconds.
            seekBy(-CastPlaybackController.getNotificationOptions(controller).getSkipStepMs());
        } else if (command.equals(apkmanager.stringen.v1.StringDecoder.decode("").intern())) {
            if (CastPlaybackController.getSessionManager(controller) != null) {
                // Passing true to endCurrentSession also asks the receiver to stop casting. The
                // false branch below only leaves the session.
                CastPlaybackController.getSessionManager(controller).endCurrentSession(true);
            }
        } else if (command.equals(apkmanager.stringen.v1.StringDecoder.decode("").intern())) {
            seekBy(CastPlaybackController.getNotificationOptions(controller).getSkipStepMs());
        } else if (command.equals(apkmanager.stringen.v1.StringDecoder.decode("").intern())) {
            if (CastPlaybackController.getSessionManager(controller) != null) {
                CastPlaybackController.getSessionManager(controller).endCurrentSession(false);
            }
        } else {
            // The unrecognised command name becomes the intent action, and the intent is aimed
            // explicitly at the controller's receiver component.
            Intent commandIntent = new Intent(command);
            commandIntent.setComponent(CastPlaybackController.getReceiverComponent(controller));
            CastPlaybackController.getContext(controller).sendBroadcast(commandIntent);
        }
    }

    @Override
    public final boolean onMediaButtonEvent(Intent mediaButtonEvent) {
        CastPlaybackController.getLogger().d(apkmanager.stringen.v1.StringDecoder.decode("").intern());

        // Only media pause and play key codes act, and both toggle the remote state. Other keys
        // and a missing key event are ignored.
        KeyEvent keyEvent = mediaButtonEvent.getParcelableExtra(apkmanager.stringen.v1.StringDecoder.decode("").intern());
        if (keyEvent != null) {
            if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PAUSE ||
                    keyEvent.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PLAY) {
                RemoteMediaClient client = CastPlaybackController.getRemoteMediaClient(controller);
                if (client != null) {
                    client.togglePlayback();
                }
            }
        }
        // Returns true for every intent, even when nothing was done, so the event is reported as
        // handled.
        return true;
    }

    @Override
    public final void onPause() {
        CastPlaybackController.getLogger().d(apkmanager.stringen.v1.StringDecoder.decode("").intern());

        RemoteMediaClient client = CastPlaybackController.getRemoteMediaClient(controller);
        if (client != null) {
            // togglePlayback flips whatever state the remote player is in, so onPause and onPlay
            // make the same call.
            client.togglePlayback();
        }
    }

    @Override
    public final void onPlay() {
        CastPlaybackController.getLogger().d(apkmanager.stringen.v1.StringDecoder.decode("").intern());

        RemoteMediaClient client = CastPlaybackController.getRemoteMediaClient(controller);
        if (client != null) {
            client.togglePlayback();
        }
    }

    @Override
    public final void onSeekTo(long position) {
        CastPlaybackController.getLogger().d(apkmanager.stringen.v1.StringDecoder.decode("").intern(), position);
        // Seeks to the absolute position given by the session, without the clamping that seekBy
        // applies.
        seekTo(position);
    }

    @Override
    public final void onSkipToNext() {
        CastPlaybackController.getLogger().d(apkmanager.stringen.v1.StringDecoder.decode("").intern());

        RemoteMediaClient client = CastPlaybackController.getRemoteMediaClient(controller);
        if (client != null) {
            client.queueNext(null);
        }
    }
}
