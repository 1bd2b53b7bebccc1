/*
 * Robolectric tests of Cast playback. They cover CastPlaybackController attached to a
 * RemoteMediaClient whose queue holds two 60-second items, the SessionCallback commands forwarded
 * to that player, the notification config check, and MediaControlUtils picking titles and
 * surviving errors. The @Before step builds options with a 10000 ms skip step, media session off
 * and the reconnection service on. It registers these as the shared CastContext, loads the queue
 * starting at index 0 and attaches the controller, so every test starts on item id 1.
 */
package app.cast.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.RemoteException;

import com.chat.uikit.R;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.ReconnectionService;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.NotificationOptions;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.z0_2;
import com.google.android.gms.internal.cast.d0_2;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CastPlaybackControllerTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private final RemoteMediaClient client = new RemoteMediaClient();
    private final d0_2 router = new d0_2();
    /**
     * A field because the title test reads these same options that attach puts into the Cast
     * options.
     */
    private final NotificationOptions notificationOptions = new NotificationOptions.Builder().setSkipStepMs(10000).build();
    private CastPlaybackController controller;

    @Before
    public void attach() {
        CastMediaOptions media = new CastMediaOptions.Builder().setNotificationOptions(notificationOptions)
                .setMediaIntentReceiverClassName("com.chat.uikit.MediaReceiver").setMediaSessionEnabled(false).build();
        CastOptions options = new CastOptions.Builder().setCastMediaOptions(media).setEnableReconnectionService(true).build();
        // Registering these options as the shared instance lets the notification test read them
        // back through getSharedInstance().
        CastContext.getSharedInstance(options);
        controller = new CastPlaybackController(context, options, router);
        MediaMetadata metadata = new MediaMetadata(1);
        metadata.putString("", "Song");
        MediaInfo info = new MediaInfo.Builder().setMetadata(metadata).setStreamDuration(60000).build();
        // Both queue items share one MediaInfo and differ only by item id, 1 and 2. The load
        // starts at index 0 and position 0.
        client.queueLoad(new MediaQueueItem[] {new MediaQueueItem(info, 1), new MediaQueueItem(info, 2)}, 0, 0);
        controller.attachRemoteClient(client, new CastDevice("Living room"));
    }

    @Test
    public void attachedControllerFollowsThePlayerAndKeepsTheAppCasting() {
        // Attaching starts the reconnection service, and a playback change while attached starts
        // it again.
        assertEquals(ReconnectionService.class.getName(), shadowOf(context).getNextStartedService().getComponent().getClassName());
        client.togglePlayback();
        assertEquals(ReconnectionService.class.getName(), shadowOf(context).getNextStartedService().getComponent().getClassName());

        // After detaching, the service is stopped and later client changes start nothing.
        controller.detachRemoteClient(0);
        assertEquals(ReconnectionService.class.getName(), shadowOf(context).getNextStoppedService().getComponent().getClassName());
        client.togglePlayback();
        assertNull(shadowOf(context).getNextStartedService());
    }

    @Test
    public void sessionCommandsDriveTheRemotePlayer() {
        SessionCallback callback = new SessionCallback(controller);
        callback.onPause();
        assertEquals(RemoteMediaClient.PLAYER_STATE_PAUSED, client.getPlayerState());
        callback.onSeekTo(30000);
        callback.onCustomAction("", null);
        // After the seek to 30000 and the custom action, the position reads 20000, one 10000 ms
        // skip step lower.
        assertEquals(20000, client.getApproximateStreamPosition());
        callback.onSkipToNext();
        // Item ids 2 and then 1 show next and previous moving through the two-item queue.
        assertEquals(2, client.getMediaStatus().getCurrentItemId());
        callback.onSkipToPrevious();
        assertEquals(1, client.getMediaStatus().getCurrentItemId());

        // The LIKE action goes out as a broadcast with that action, addressed to the class set
        // through setMediaIntentReceiverClassName.
        callback.onCustomAction("com.chat.uikit.LIKE", null);
        Intent sent = shadowOf(context).getBroadcastIntents().get(0);
        assertEquals("com.chat.uikit.LIKE", sent.getAction());
        assertEquals("com.chat.uikit.MediaReceiver", sent.getComponent().getClassName());
    }

    @Test
    public void notificationNeedsMediaAndNotificationOptions() {
        // Options without media options fail, and so do media options without notification
        // options. The shared options from attach, which have both, pass.
        assertFalse(CastNotificationBuilder.isNotificationConfigValid(new CastOptions.Builder().build()));
        CastMediaOptions noNotification = new CastMediaOptions.Builder().build();
        assertFalse(CastNotificationBuilder.isNotificationConfigValid(new CastOptions.Builder().setCastMediaOptions(noNotification).build()));
        assertTrue(CastNotificationBuilder.isNotificationConfigValid(CastContext.getSharedInstance().getCastOptions()));
    }

    @Test
    public void controlUtilsPickTitlesByStepAndSurviveAFailingProvider() {
        // The title follows the step: forward by 10000 gives the 10-second title and rewind by
        // 30000 the 30-second one. Forward by 5000 falls back to the generic forward title.
        assertEquals(R.string.cast_forward_10, MediaControlUtils.forwardTitleFor(notificationOptions, 10000));
        assertEquals(R.string.cast_rewind_30, MediaControlUtils.rewindTitleFor(notificationOptions, 30000));
        assertEquals(R.string.cast_forward, MediaControlUtils.forwardTitleFor(notificationOptions, 5000));
        // Both methods of this provider throw RemoteException, and the utils must return null
        // instead of letting it through.
        z0_2 failing = new z0_2() {
            @Override public List zzf() throws RemoteException { throw new RemoteException(); }
            @Override public int[] zzg() throws RemoteException { throw new RemoteException(); }
        };
        assertNull(MediaControlUtils.getNotificationActions(failing));
        assertNull(MediaControlUtils.getCompactViewIndices(failing));
    }
}
