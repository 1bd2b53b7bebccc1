/*
 * Builds and posts an ongoing media-style notification for a cast session, showing the current
 * item title, the receiving device's name, optional artwork, and transport buttons whose taps are
 * broadcast to the media intent receiver component. updateMetadata reads the remote media client,
 * builds a fresh MediaState snapshot, and rebuilds the notification only when a shown field
 * changed or the caller forces it. It also starts an artwork load when the image URI changes.
 * buildNotification takes its buttons from an actions provider when one is configured, otherwise
 * from the configured action names, and createAction builds each built-in action lazily and keeps
 * it in a field for later rebuilds. hideNotification clears the image loader and cancels the
 * posted notification.
 */
package app.cast.media;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationCompat.Action;
import androidx.core.app.TaskStackBuilder;
import androidx.media.app.NotificationCompat.MediaStyle;

import apkmanager.stringen.v1.StringDecoder;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.NotificationAction;
import com.google.android.gms.cast.framework.media.NotificationOptions;
import com.google.android.gms.cast.framework.media.ImageHints;
import com.google.android.gms.cast.framework.media.NotificationActionsProvider;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.z0_2;
import com.google.android.gms.internal.cast.ib_2;
import com.google.android.gms.internal.cast.zzml;

import com.chat.uikit.R;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.internal.Logger;
import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.PlatformVersion;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class CastNotificationBuilder {
    private static final Logger logger = new Logger(StringDecoder.decode("").intern());
    private final Context context;
    private final NotificationManager notificationManager;
    private final CastContext castContext;
    private final NotificationOptions notificationOptions;
    private final Resources resources;
    /**
     * Component that every action broadcast is addressed to, both built-in and custom, so taps
     * reach only this receiver.
     */
    private final ComponentName mediaIntentReceiver;
    /**
     * Null when the options name no target activity; buildNotification then sets no content
     * intent, and tapping the notification body opens nothing.
     */
    private final ComponentName targetActivity;
    private final long skipStepMs;
    /**
     * Size hint used by the image loader. Width and height both come from the same dimension, so a
     * 64px resource gives a 64x64 hint.
     */
    private final ImageHints imageSize;
    private final NotificationImageLoader imageLoader;
    /**
     * Last snapshot shown. It is null until updateMetadata has all the data it needs, and
     * buildNotification does nothing while it is null.
     */
    private MediaState mediaState;
    /**
     * Loaded artwork, replaced through setArtwork. When it is null the notification has no large
     * icon.
     */
    private ArtworkData artwork;
    private Notification notification;
    /**
     * Each cached action below is built on first use by createAction and then returned unchanged
     * on later rebuilds.
     */
    private Action playAction;
    private Action skipNextAction;
    private Action skipPrevAction;
    private Action forwardAction;
    private Action rewindAction;
    private Action disconnectAction;
    private Action disconnectPlainAction;
    private Action stopLiveAction;
    /**
     * Rebuilt as a new list on every buildNotification, so actions never pile up across rebuilds.
     * Its order fixes the positions that compactActionIndices refer to.
     */
    private List actions = new ArrayList();
    private int[] compactActionIndices;

    CastNotificationBuilder(Context context) {
        this.context = context;
        // The manager may be null; buildNotification and hideNotification check for that and then
        // skip posting or cancelling.
        this.notificationManager = (NotificationManager)context.getSystemService(StringDecoder.decode("").intern());
        this.castContext = Preconditions.checkNotNull(CastContext.getSharedInstance());
        // Throws at construction if the shared cast context, its cast options or its media options
        // are missing. That lets later code read the options without null checks.
        CastMediaOptions mediaOptions = Preconditions.checkNotNull(Preconditions.checkNotNull(this.castContext.getCastOptions()).getCastMediaOptions());
        this.notificationOptions = Preconditions.checkNotNull(mediaOptions.getNotificationOptions());
        mediaOptions.getImagePicker();
        this.resources = context.getResources();
        this.mediaIntentReceiver = new ComponentName(context.getApplicationContext(), mediaOptions.getMediaIntentReceiverClassName());
        if (!TextUtils.isEmpty(this.notificationOptions.getTargetActivityClassName())) {
            this.targetActivity = new ComponentName(context.getApplicationContext(), this.notificationOptions.getTargetActivityClassName());
        } else {
            this.targetActivity = null;
        }

        this.skipStepMs = this.notificationOptions.getSkipStepMs();
        int iconSize = this.resources.getDimensionPixelSize(this.notificationOptions.zze());
        this.imageSize = new ImageHints(1, iconSize, iconSize);
        this.imageLoader = new NotificationImageLoader(context.getApplicationContext(), this.imageSize);
        // Channels exist only from Android O. With low importance the notification appears without
        // sound, and the badge is turned off for the app icon.
        if (PlatformVersion.isAtLeastO() && this.notificationManager != null) {
            String channelName = Preconditions.checkNotNull(context).getResources().getString(R.string.cast_notification_channel);
            NotificationChannel channel = new NotificationChannel(StringDecoder.decode("").intern(), channelName, NotificationManager.IMPORTANCE_LOW);
            channel.setShowBadge(false);
            this.notificationManager.createNotificationChannel(channel);
        }

        ib_2.d(zzml.zzad);
    }

    static void setArtwork(CastNotificationBuilder builder, ArtworkData artwork) {
        builder.artwork = artwork;
    }

    static void refreshNotification(CastNotificationBuilder builder) {
        builder.buildNotification();
    }

    // Accepts at most five provided actions whose compact-view indices all point into that list.
    static boolean isNotificationConfigValid(CastOptions castOptions) {
        // Missing media options or notification options make the configuration invalid. With no
        // actions provider it is valid, because buildNotification then uses the configured action
        // names.
        CastMediaOptions mediaOptions = castOptions.getCastMediaOptions();
        if (mediaOptions == null) {
            return false;
        } else {
            NotificationOptions options = mediaOptions.getNotificationOptions();
            if (options == null) {
                return false;
            } else {
                z0_2 actionsProvider = options.zzm();
                if (actionsProvider == null) {
                    return true;
                } else {
                    List providedActions = MediaControlUtils.getNotificationActions(actionsProvider);
                    int[] indices = MediaControlUtils.getCompactViewIndices(actionsProvider);
                    int actionCount;
                    // A null action list counts as zero actions, so any compact index would fail
                    // the range check.
                    if (providedActions == null) {
                        actionCount = 0;
                    } else {
                        actionCount = providedActions.size();
                    }

                    // An empty provided list is rejected, and so is a list longer than five.
                    if (providedActions != null && !providedActions.isEmpty()) {
                        if (providedActions.size() > 5) {
                            logger.d(NotificationActionsProvider.class.getSimpleName() + StringDecoder.decode("").intern());
                            return false;
                        } else if (indices != null && indices.length != 0) {
                            int[] indexArray = indices;
                            int length = indices.length;

                            for(int position = 0; position < length; ++position) {
                                int index = indexArray[position];
                                // Each index must lie in 0..actionCount-1. With three actions, {0,
                                // 2} passes, while {3} or {-1} fails on the first bad entry.
                                if (index < 0 || index >= actionCount) {
                                    logger.d(NotificationActionsProvider.class.getSimpleName() + StringDecoder.decode("").intern());
                                    return false;
                                }
                            }

                            return true;
                        } else {
                            logger.d(NotificationActionsProvider.class.getSimpleName() + StringDecoder.decode("").intern());
                            return false;
                        }
                    } else {
                        logger.d(NotificationActionsProvider.class.getSimpleName() + StringDecoder.decode("").intern());
                        return false;
                    }
                }
            }
        }
    }

    private final Action createAction(String action) {
        PendingIntent pendingIntent = null;
        byte actionIndex = -1;
        int iconResId;
        Intent intent;
        // Maps the action name to a case number in two steps: the hash picks the branch, and
        // equals confirms the name in case of a hash collision. Unmatched names keep -1 and fall
        // to default.
        switch(action.hashCode()) {
        case -1699820260:
            if (action.equals(StringDecoder.decode("").intern())) {
                actionIndex = 2;
            }
            break;
        case -945151566:
            if (action.equals(StringDecoder.decode("").intern())) {
                actionIndex = 5;
            }
            break;
        case -945080078:
            if (action.equals(StringDecoder.decode("").intern())) {
                actionIndex = 4;
            }
            break;
        case -668151673:
            if (action.equals(StringDecoder.decode("").intern())) {
                actionIndex = 6;
            }
            break;
        case -124479363:
            if (action.equals(StringDecoder.decode("").intern())) {
                actionIndex = 1;
            }
            break;
        case 235550565:
            if (action.equals(StringDecoder.decode("").intern())) {
                actionIndex = 0;
            }
            break;
        case 1362116196:
            if (action.equals(StringDecoder.decode("").intern())) {
                actionIndex = 3;
            }
        }

        switch(actionIndex) {
        case 0:
            // Play/pause toggle. The state decides which cached button is returned: the pause (or
            // stop-live) button while playing, the play button otherwise.
            int streamType = this.mediaState.streamType;
            if (this.mediaState.isPlaying) {
                if (this.stopLiveAction == null) {
                    int titleResId;
                    int drawableResId;
                    // Live streams get a stop button instead of pause.
                    if (streamType == 2) {
                        drawableResId = this.notificationOptions.getStopLiveStreamDrawableResId();
                        titleResId = this.notificationOptions.getStopLiveStreamTitleResId();
                    } else {
                        drawableResId = this.notificationOptions.getPauseDrawableResId();
                        titleResId = this.notificationOptions.zzf();
                    }

                    Intent pauseIntent = new Intent(action);
                    pauseIntent.setComponent(this.mediaIntentReceiver);
                    // Every broadcast here uses request code 0. The pending intents still stay
                    // distinct, because Intent equality includes the action string, which differs
                    // per button.
                    pendingIntent = PendingIntent.getBroadcast(this.context, 0, pauseIntent, PendingIntent.FLAG_IMMUTABLE);
                    this.stopLiveAction = (new Action.Builder(drawableResId, this.resources.getString(titleResId), pendingIntent)).build();
                }

                return this.stopLiveAction;
            } else {
                if (this.playAction == null) {
                    Intent playIntent = new Intent(action);
                    playIntent.setComponent(this.mediaIntentReceiver);
                    pendingIntent = PendingIntent.getBroadcast(this.context, 0, playIntent, PendingIntent.FLAG_IMMUTABLE);
                    this.playAction = (new Action.Builder(this.notificationOptions.getPlayDrawableResId(), this.resources.getString(this.notificationOptions.zzg()), pendingIntent)).build();
                }

                return this.playAction;
            }
        case 1:
            if (this.disconnectAction == null) {
                intent = new Intent(action);
                intent.setComponent(this.mediaIntentReceiver);
                pendingIntent = PendingIntent.getBroadcast(this.context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
                // The disconnect title is formatted with an empty string as its argument. The case
                // 6 button below uses the same icon but a title without a format argument.
                this.disconnectAction = (new Action.Builder(this.notificationOptions.getDisconnectDrawableResId(), this.resources.getString(this.notificationOptions.zza(), ""), pendingIntent)).build();
            }

            return this.disconnectAction;
        case 2:
            // The step length travels as an extra. FLAG_UPDATE_CURRENT makes an existing pending
            // intent for the same action carry the current extra instead of an older one.
            long rewindStepMs = this.skipStepMs;
            if (this.rewindAction == null) {
                intent = new Intent(action);
                intent.setComponent(this.mediaIntentReceiver);
                intent.putExtra(StringDecoder.decode("").intern(), rewindStepMs);
                pendingIntent = PendingIntent.getBroadcast(this.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                // Icon and title are looked up from the options according to the step length, so
                // different step lengths can show different labels.
                iconResId = MediaControlUtils.rewindIconFor(this.notificationOptions, rewindStepMs);
                int rewindTitleResId = MediaControlUtils.rewindTitleFor(this.notificationOptions, rewindStepMs);
                this.rewindAction = (new Action.Builder(iconResId, this.resources.getString(rewindTitleResId), pendingIntent)).build();
            }

            return this.rewindAction;
        case 3:
            long forwardStepMs = this.skipStepMs;
            if (this.forwardAction == null) {
                intent = new Intent(action);
                intent.setComponent(this.mediaIntentReceiver);
                intent.putExtra(StringDecoder.decode("").intern(), forwardStepMs);
                pendingIntent = PendingIntent.getBroadcast(this.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                iconResId = MediaControlUtils.forwardIconFor(this.notificationOptions, forwardStepMs);
                int forwardTitleResId = MediaControlUtils.forwardTitleFor(this.notificationOptions, forwardStepMs);
                this.forwardAction = (new Action.Builder(iconResId, this.resources.getString(forwardTitleResId), pendingIntent)).build();
            }

            return this.forwardAction;
        case 4:
            // Whether a previous item exists is read from the current snapshot only when this
            // button is first built.
            boolean hasPrevious = this.mediaState.hasPrevious;
            if (this.skipPrevAction == null) {
                // Without a previous item the button is shown without an intent.
                if (hasPrevious) {
                    intent = new Intent(action);
                    intent.setComponent(this.mediaIntentReceiver);
                    pendingIntent = PendingIntent.getBroadcast(this.context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
                }

                this.skipPrevAction = (new Action.Builder(this.notificationOptions.getSkipPrevDrawableResId(), this.resources.getString(this.notificationOptions.zzl()), pendingIntent)).build();
            }

            return this.skipPrevAction;
        case 5:
            boolean hasNext = this.mediaState.hasNext;
            if (this.skipNextAction == null) {
                if (hasNext) {
                    intent = new Intent(action);
                    intent.setComponent(this.mediaIntentReceiver);
                    pendingIntent = PendingIntent.getBroadcast(this.context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
                }

                // Without a next item, pendingIntent stays null, so the button is shown but does
                // nothing when tapped.
                this.skipNextAction = (new Action.Builder(this.notificationOptions.getSkipNextDrawableResId(), this.resources.getString(this.notificationOptions.zzk()), pendingIntent)).build();
            }

            return this.skipNextAction;
        case 6:
            if (this.disconnectPlainAction == null) {
                intent = new Intent(action);
                intent.setComponent(this.mediaIntentReceiver);
                pendingIntent = PendingIntent.getBroadcast(this.context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
                this.disconnectPlainAction = (new Action.Builder(this.notificationOptions.getDisconnectDrawableResId(), this.resources.getString(this.notificationOptions.zza()), pendingIntent)).build();
            }

            return this.disconnectPlainAction;
        // Unknown names are logged and yield null. Both callers in buildNotification skip null, so
        // such names simply add no button.
        default:
            logger.d(StringDecoder.decode("").intern(), action);
            return null;
        }
    }

    private final void buildNotification() {
        // Nothing is posted without a notification manager or before updateMetadata has stored a
        // first snapshot.
        if (this.notificationManager != null) {
            if (this.mediaState != null) {
                Bitmap largeIcon = this.artwork == null ? null : this.artwork.bitmap;
                NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context, StringDecoder.decode("").intern());
                // Ongoing keeps the user from swiping it away. The timestamp is hidden, and public
                // visibility shows the full content on the lock screen. The content text formats
                // the device name into the configured string.
                builder.setLargeIcon(largeIcon).setSmallIcon(this.notificationOptions.getSmallIconDrawableResId()).setContentTitle(this.mediaState.title).setContentText(this.resources.getString(this.notificationOptions.getCastingToDeviceStringResId(), this.mediaState.deviceName)).setOngoing(true).setShowWhen(false).setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
                PendingIntent contentIntent;
                if (this.targetActivity == null) {
                    contentIntent = null;
                } else {
                    // The target component goes in as an extra and, in flattened form, as the
                    // intent action. TaskStackBuilder adds the activity's parent stack, so Back
                    // navigates up within the app instead of leaving it.
                    Intent targetIntent = new Intent();
                    targetIntent.putExtra(StringDecoder.decode("").intern(), this.targetActivity);
                    targetIntent.setAction(this.targetActivity.flattenToString());
                    targetIntent.setComponent(this.targetActivity);
                    TaskStackBuilder stackBuilder = TaskStackBuilder.create(this.context);
                    stackBuilder.addNextIntentWithParentStack(targetIntent);
                    // Request code 1 keeps this activity intent apart from the request-code-0
                    // broadcasts. FLAG_UPDATE_CURRENT refreshes its extras on each rebuild.
                    contentIntent = stackBuilder.getPendingIntent(1, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                }

                if (contentIntent != null) {
                    builder.setContentIntent(contentIntent);
                }

                z0_2 actionsProvider = this.notificationOptions.zzm();
                if (actionsProvider != null) {
                    logger.d(StringDecoder.decode("").intern());
                    int[] indices = MediaControlUtils.getCompactViewIndices(actionsProvider);
                    // A copy is stored, so later changes to the provider's array do not alter the
                    // indices given to MediaStyle.
                    this.compactActionIndices = indices != null ? indices.clone() : null;
                    List providedActions = MediaControlUtils.getNotificationActions(actionsProvider);
                    this.actions = new ArrayList();
                    if (providedActions != null) {
                        Iterator providedIterator = providedActions.iterator();

                        while(providedIterator.hasNext()) {
                            NotificationAction notificationAction = (NotificationAction)providedIterator.next();
                            String actionName = notificationAction.getAction();
                            Action action;
                            // Built-in actions are shared; anything else becomes a custom broadcast action.
                            if (actionName.equals(StringDecoder.decode("").intern()) || actionName.equals(StringDecoder.decode("").intern()) || actionName.equals(StringDecoder.decode("").intern()) || actionName.equals(StringDecoder.decode("").intern()) || actionName.equals(StringDecoder.decode("").intern()) || actionName.equals(StringDecoder.decode("").intern()) || actionName.equals(StringDecoder.decode("").intern())) {
                                // Built-in names go through createAction and reuse its cached
                                // actions.
                                action = this.createAction(notificationAction.getAction());
                            } else {
                                Intent customIntent = new Intent(notificationAction.getAction());
                                customIntent.setComponent(this.mediaIntentReceiver);
                                // A custom action gets its own broadcast to the same receiver,
                                // using the icon and content description the provider supplied.
                                PendingIntent customPendingIntent = PendingIntent.getBroadcast(this.context, 0, customIntent, PendingIntent.FLAG_IMMUTABLE);
                                action = (new Action.Builder(notificationAction.getIconResId(), notificationAction.getContentDescription(), customPendingIntent)).build();
                            }

                            if (action != null) {
                                this.actions.add(action);
                            }
                        }
                    }
                } else {
                    logger.d(StringDecoder.decode("").intern());
                    this.actions = new ArrayList();
                    Iterator actionNames = this.notificationOptions.getActions().iterator();

                    while(actionNames.hasNext()) {
                        String actionName = (String)actionNames.next();
                        Action action = this.createAction(actionName);
                        if (action != null) {
                            this.actions.add(action);
                        }
                    }

                    // Without a provider, the compact indices come from the options as a copy and
                    // refer to positions in the configured name list.
                    this.compactActionIndices = this.notificationOptions.getCompatActionIndices().clone();
                }

                Iterator actionIterator = this.actions.iterator();

                // Actions are added in list order, and that order is what the compact-view indices
                // point into.
                while(actionIterator.hasNext()) {
                    Action action = (Action)actionIterator.next();
                    builder.addAction(action);
                }

                MediaStyle mediaStyle = new MediaStyle();
                // With null indices the compact view keeps MediaStyle's default, which shows no
                // buttons.
                if (this.compactActionIndices != null) {
                    mediaStyle.setShowActionsInCompactView(this.compactActionIndices);
                }

                MediaSessionCompat.Token sessionToken = this.mediaState.token;
                // Linking the session token connects the notification to the media session, so the
                // system can treat it as that session's media controls.
                if (sessionToken != null) {
                    mediaStyle.setMediaSession(sessionToken);
                }

                builder.setStyle(mediaStyle);
                Notification builtNotification = builder.build();
                this.notification = builtNotification;
                // Posts under a fixed tag and id 1. Each rebuild therefore replaces the previous
                // notification instead of adding another, and hideNotification cancels with the
                // same pair.
                this.notificationManager.notify(StringDecoder.decode("").intern(), 1, builtNotification);
            }
        }
    }

    final void hideNotification() {
        // Clears the image loader first, then cancels the notification posted under the same tag
        // and id that buildNotification uses.
        this.imageLoader.clear();
        NotificationManager manager = this.notificationManager;
        if (manager != null) {
            manager.cancel(StringDecoder.decode("").intern(), 1);
        }

    }

    final void updateMetadata(CastDevice device, RemoteMediaClient mediaClient, MediaSessionCompat session, boolean force) {
        // Any null among the device, client, session, media info or metadata ends the call with no
        // change, and the previous notification stays as it was.
        if (device != null) {
            if (mediaClient != null) {
                if (session != null) {
                    MediaInfo mediaInfo = mediaClient.getMediaInfo();
                    if (mediaInfo != null) {
                        MediaMetadata metadata = mediaInfo.getMetadata();
                        if (metadata != null) {
                            MediaStatus status = mediaClient.getMediaStatus();
                            boolean hasPrevious = false;
                            boolean hasNext = false;
                            // A null status leaves both skip flags false.
                            if (status != null) {
                                int repeatMode = status.getQueueRepeatMode();
                                // Modes 1, 2 and 3 are MediaStatus repeat modes other than off.
                                // Otherwise the queue position decides: with three items, index 0
                                // gives no previous but a next, index 1 gives both, and index 2
                                // gives a previous only.
                                if (repeatMode != 1 && repeatMode != 2 && repeatMode != 3) {
                                    Integer index = status.getIndexById(status.getCurrentItemId());
                                    // A null index, meaning the current item id is not in the
                                    // queue, leaves both flags false.
                                    if (index != null) {
                                        hasPrevious = index > 0;
                                        hasNext = index < status.getQueueItemCount() - 1;
                                    }
                                } else {
                                    // Any repeat mode allows skipping in both directions.
                                    hasNext = hasPrevious = true;
                                }
                            }

                            // Only the playing state counts. Paused, buffering and idle all show
                            // the play button.
                            boolean isPlaying = mediaClient.getPlayerState() == RemoteMediaClient.PLAYER_STATE_PLAYING;
                            MediaState newState = new MediaState(isPlaying, mediaInfo.getStreamType(), metadata.getString(StringDecoder.decode("").intern()), device.getFriendlyName(), session.getSessionToken(), hasNext, hasPrevious);
                            // Every shown field is compared except the session token. A first
                            // call, where mediaState is null, always builds, and force rebuilds
                            // even when nothing changed.
                            if (force || this.mediaState == null || newState.isPlaying != this.mediaState.isPlaying || newState.streamType != this.mediaState.streamType || !Objects.equal(newState.title, this.mediaState.title) || !Objects.equal(newState.deviceName, this.mediaState.deviceName) || newState.hasNext != this.mediaState.hasNext || newState.hasPrevious != this.mediaState.hasPrevious) {
                                this.mediaState = newState;
                                this.buildNotification();
                            }

                            // Only the first image is used. Metadata without images gives artwork
                            // with a null URI.
                            ArtworkData newArtwork = new ArtworkData(metadata.hasImages() ? metadata.getImages().get(0) : null);
                            // A load starts only when there is no artwork yet or the URI differs.
                            // The artwork field is not set here; the listener receives newArtwork
                            // for that.
                            if (this.artwork == null || !Objects.equal(newArtwork.uri, this.artwork.uri)) {
                                this.imageLoader.setListener(new ArtworkListener(this, newArtwork));
                                this.imageLoader.load(newArtwork.uri);
                            }

                        }
                    }
                }
            }
        }
    }
}
