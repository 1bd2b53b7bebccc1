/*
 * Mirrors a Cast receiver's playback into a local MediaSessionCompat, so system media controls and
 * the Cast notification follow the remote player. attachRemoteClient checks its preconditions,
 * registers a status listener on the RemoteMediaClient, and, if media sessions are enabled in the
 * options, creates and activates the session. It then calls updateMediaSessionState. That method
 * feeds updatePlaybackState, which builds the playback state, the allowed actions, custom actions,
 * metadata and artwork requests, and it also starts or stops the reconnection service. Two image
 * loaders fetch artwork off the call path, and static accessors expose private state and
 * updateArtwork to helper classes in the package. The started flag makes detachRemoteClient undo
 * an attach only once, so attach and detach must alternate.
 */
package app.cast.media;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.ReconnectionService;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.NotificationAction;
import com.google.android.gms.cast.framework.media.NotificationOptions;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.z0_2;
import com.google.android.gms.cast.internal.Logger;
import com.google.android.gms.common.images.WebImage;
import com.google.android.gms.internal.cast.d0_2;

import com.chat.uikit.R;

import com.google.android.gms.common.util.PlatformVersion;

import java.util.Iterator;
import java.util.List;

public final class CastPlaybackController {
   /**
    * Shared by every instance; the static getLogger accessor hands it to package helpers.
    */
   private static final Logger logger;
   public static final int DEFAULT_VALUE;

   private final Context context;
   private final CastOptions castOptions;
   private final d0_2 mediaRouter;
   private final SessionManager sessionManager;
   private final NotificationOptions notificationOptions;
   private final RemoteMediaClient.Callback remoteMediaListener;
   private final ComponentName expandedControllerComponent;
   private final ComponentName mediaIntentReceiverComponent;
   /**
    * Set only after every precondition in attachRemoteClient passes, and cleared first thing in
    * detachRemoteClient, so a second attach is refused and a second detach does nothing.
    */
   private boolean started;
   /**
    * Loader for image type 0; the constructor binds it to an ArtworkCallback carrying the same
    * type.
    */
   private final NotificationImageLoader primaryImageLoader;
   /**
    * Loader for image type 3, bound the same way as the primary loader.
    */
   private final NotificationImageLoader secondaryImageLoader;
   /**
    * Stays null unless attach succeeded with media sessions enabled; updatePlaybackState and
    * updateArtwork return early while it is null.
    */
   private MediaSessionCompat mediaSession;
   private MediaSessionCompat.Callback mediaSessionCallback;
   private CastDevice castDevice;
   private RemoteMediaClient remoteMediaClient;
   /**
    * These four actions are built lazily on first use and then reused, so a later change to the
    * skip step or to resources is not picked up until a new controller is created.
    */
   private PlaybackStateCompat.CustomAction rewindAction;
   private PlaybackStateCompat.CustomAction forwardAction;
   private PlaybackStateCompat.CustomAction disconnectAction;
   private PlaybackStateCompat.CustomAction stopCastAction;
   /**
    * Bound to the main looper; its only job is the delayed reconnection retry.
    */
   private final Handler handler;
   /**
    * Null when CastNotificationBuilder rejects the options; in that case no notification is
    * updated or hidden, and updatePlaybackState publishes a state with no actions.
    */
   private final CastNotificationBuilder notificationBuilder;
   /**
    * Retries with retryOnFailure false, so one failed start produces at most one delayed retry.
    */
   private final Runnable reconnectRunnable;

   /**
    * This static accessor and the ones below read fields directly, so callers see live values,
    * including null after detach.
    */
   static RemoteMediaClient getRemoteMediaClient(CastPlaybackController controller) {
      return controller.remoteMediaClient;
   }

   static Logger getLogger() {
      return logger;
   }

   /**
    * Entry point for loader callbacks; the image type decides which bitmap slot of the metadata is
    * replaced.
    */
   static void updateArtworkFromLoader(CastPlaybackController controller, Bitmap bitmap, int imageType) {
      controller.updateArtwork(bitmap, imageType);
   }

   static NotificationOptions getNotificationOptions(CastPlaybackController controller) {
      return controller.notificationOptions;
   }

   static Context getContext(CastPlaybackController controller) {
      return controller.context;
   }

   static SessionManager getSessionManager(CastPlaybackController controller) {
      return controller.sessionManager;
   }

   static ComponentName getReceiverComponent(CastPlaybackController controller) {
      return controller.mediaIntentReceiverComponent;
   }

   static {
      logger = new Logger(StringDecoder._se_v1("").intern());
      DEFAULT_VALUE = 0;
   }

   /**
    * castOptions must be non-null here, because its media options are read without a check; a
    * missing media-options object leaves notificationOptions and both component names null.
    */
   public CastPlaybackController(Context context, CastOptions castOptions, d0_2 mediaRouter) {
      this.context = context;
      this.castOptions = castOptions;
      this.mediaRouter = mediaRouter;
      CastContext sharedContext = CastContext.getSharedInstance();
      // The null check covers a process where the shared CastContext has not been created;
      // sessionManager is then null for any helper that reads it.
      this.sessionManager = sharedContext != null ? sharedContext.getSessionManager() : null;
      CastMediaOptions mediaOptions = castOptions.getCastMediaOptions();
      this.notificationOptions = mediaOptions == null ? null : mediaOptions.getNotificationOptions();
      this.remoteMediaListener = new StatusListener(this);
      String expandedControllerClassName;
      if(mediaOptions == null) {
         expandedControllerClassName = null;
      } else {
         expandedControllerClassName = mediaOptions.getExpandedControllerActivityClassName();
      }

      // A null or empty class name yields a null component; no expanded controller means no
      // session activity is set later.
      this.expandedControllerComponent = !TextUtils.isEmpty(expandedControllerClassName)?new ComponentName(context, expandedControllerClassName):null;
      String receiverClassName;
      if(mediaOptions == null) {
         receiverClassName = null;
      } else {
         receiverClassName = mediaOptions.getMediaIntentReceiverClassName();
      }

      // A null receiver component makes attachRemoteClient refuse to attach.
      this.mediaIntentReceiverComponent = !TextUtils.isEmpty(receiverClassName)?new ComponentName(context, receiverClassName):null;
      this.primaryImageLoader = new NotificationImageLoader(this.context);
      this.primaryImageLoader.setListener(new ArtworkCallback(this, 0));
      this.secondaryImageLoader = new NotificationImageLoader(this.context);
      this.secondaryImageLoader.setListener(new ArtworkCallback(this, 3));
      // Retries posted here run on the main thread, whichever thread first tried to start the
      // service.
      this.handler = new Handler(Looper.getMainLooper());
      CastNotificationBuilder notificationBuilder;
      // When the options fail validation, the builder stays null and every notification call is
      // skipped.
      if(CastNotificationBuilder.isNotificationConfigValid(castOptions)) {
         notificationBuilder = new CastNotificationBuilder(context);
      } else {
         notificationBuilder = null;
      }

      this.notificationBuilder = notificationBuilder;
      this.reconnectRunnable = () -> {
         this.startReconnectionService(false);
      };
   }

   /**
    * Attaches only when not already started and when the options, media options, notification
    * options, client, device and receiver component are all present; otherwise it logs and leaves
    * every field unchanged.
    */
   public final void attachRemoteClient(RemoteMediaClient client, CastDevice device) {
      CastMediaOptions mediaOptions;
      if(this.castOptions == null) {
         mediaOptions = null;
      } else {
         mediaOptions = this.castOptions.getCastMediaOptions();
      }

      if(this.started || this.castOptions == null || mediaOptions == null || this.notificationOptions == null || client == null || device == null || this.mediaIntentReceiverComponent == null) {
         logger.d(StringDecoder._se_v1("").intern(), new Object[0]);
      } else {
         this.remoteMediaClient = client;
         // The listener is registered before the session exists, so its callbacks depend on the
         // null checks inside the update methods.
         client.registerCallback(this.remoteMediaListener);
         this.castDevice = device;
         // Before Lollipop, transient audio focus with ducking is requested here;
         // detachRemoteClient abandons it under the same version check.
         if(!PlatformVersion.isAtLeastLollipop()) {
            AudioManager audioManager = (AudioManager)this.context.getSystemService(StringDecoder._se_v1("").intern());
            if(audioManager != null) {
               audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
            }
         }

         Intent mediaButtonIntent = new Intent(StringDecoder._se_v1("").intern());
         mediaButtonIntent.setComponent(this.mediaIntentReceiverComponent);
         // Request code 0 with FLAG_IMMUTABLE, so repeated attaches reuse one broadcast
         // PendingIntent aimed at the receiver component.
         PendingIntent mediaButtonPendingIntent = PendingIntent.getBroadcast(this.context, 0, mediaButtonIntent, PendingIntent.FLAG_IMMUTABLE);
         if(mediaOptions.getMediaSessionEnabled()) {
            // The session only exists when the options enable it; without it the controller still
            // tracks the client and drives the notification.
            this.mediaSession = new MediaSessionCompat(this.context, StringDecoder._se_v1("").intern(), this.mediaIntentReceiverComponent, mediaButtonPendingIntent);
            // Clears the new session with state 0 before any title is set; that call empties the
            // metadata, so the device title has to be written afterwards or it would be wiped.
            this.updatePlaybackState(0, null);
            if(this.castDevice != null && !TextUtils.isEmpty(this.castDevice.getFriendlyName())) {
               MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();
               // The title is formatted from the device's friendly name and is skipped when that
               // name is empty.
               String title = this.context.getResources().getString(R.string.cast_casting_to_device, new Object[]{this.castDevice.getFriendlyName()});
               builder.putString(StringDecoder._se_v1("").intern(), title);
               this.mediaSession.setMetadata(builder.build());
            }

            this.mediaSessionCallback = new SessionCallback(this);
            this.mediaSession.setCallback(this.mediaSessionCallback);
            this.mediaSession.setActive(true);
            // Hands the active session to mediaRouter; detachRemoteClient later passes null to the
            // same call.
            this.mediaRouter.v1(this.mediaSession);
         }

         // started is set before the first refresh, and false means the notification builder is
         // not asked for a forced update.
         this.started = true;
         this.updateMediaSessionState(false);
      }
   }

   /**
    * Does nothing unless attached. Only reason 0 also stops the reconnection service; any other
    * reason tears down the session and notification but leaves a running service alone.
    */
   public final void detachRemoteClient(int reason) {
      if(this.started) {
         this.started = false;
         if(this.remoteMediaClient != null) {
            // Unregisters before any field is cleared, so a late status callback does not rebuild
            // state mid-teardown.
            this.remoteMediaClient.unregisterCallback(this.remoteMediaListener);
         }

         if(!PlatformVersion.isAtLeastLollipop()) {
            AudioManager audioManager = (AudioManager)this.context.getSystemService(StringDecoder._se_v1("").intern());
            if(audioManager != null) {
               audioManager.abandonAudioFocus(null);
            }
         }

         this.mediaRouter.v1(null);
         if(this.primaryImageLoader != null) {
            this.primaryImageLoader.clear();
         }

         if(this.secondaryImageLoader != null) {
            this.secondaryImageLoader.clear();
         }

         // The callback is dropped first so transport commands stop arriving, then metadata and
         // state are blanked while remoteMediaClient is still set.
         if(this.mediaSession != null) {
            this.mediaSession.setCallback(null);
            MediaMetadataCompat.Builder emptyMetadata = new MediaMetadataCompat.Builder();
            this.mediaSession.setMetadata(emptyMetadata.build());
            this.updatePlaybackState(0, null);
         }

         // The session is released and nulled before the client reference, which makes later
         // update calls return early.
         if(this.mediaSession != null) {
            this.mediaSession.setActive(false);
            this.mediaSession.release();
            this.mediaSession = null;
         }

         this.remoteMediaClient = null;
         this.castDevice = null;
         this.mediaSessionCallback = null;
         // This hides the notification when a builder exists.
         this.disposeReconnectionManager();
         if(reason == 0) {
            this.stopReconnectionService();
         }

      }
   }

   /**
    * Replaces the device used for the notification and refreshes without forcing; if nothing is
    * attached the refresh does nothing.
    */
   public final void setCastDevice(CastDevice device) {
      Object[] logArgs = new Object[]{device};
      logger.d(StringDecoder._se_v1("").intern(), logArgs);
      this.castDevice = device;
      this.updateMediaSessionState(false);
   }

   /**
    * Does nothing while no client is attached. While the next queue item is loading and has media,
    * that item's info is shown instead of the current one. Without a remote media session it hides
    * the notification and stops the service. Otherwise any non-zero state updates the
    * notification, and also starts the reconnection service, unless the next item is still
    * loading.
    */
   public final void updateMediaSessionState(boolean forceUpdate) {
      if(this.remoteMediaClient != null) {
         int playerState = this.remoteMediaClient.getSessionPlaybackState();
         MediaInfo mediaInfo = this.remoteMediaClient.getMediaInfo();
         if(this.remoteMediaClient.isLoadingNextItem()) {
            MediaQueueItem loadingItem = this.remoteMediaClient.getLoadingItem();
            if(loadingItem != null && loadingItem.getMedia() != null) {
               mediaInfo = loadingItem.getMedia();
            }
         }

         this.updatePlaybackState(playerState, mediaInfo);
         if(!this.remoteMediaClient.hasMediaSession()) {
            this.disposeReconnectionManager();
            this.stopReconnectionService();
         } else {
            if(playerState != 0 && this.notificationBuilder != null) {
               logger.d(StringDecoder._se_v1("").intern(), new Object[0]);
               // forceUpdate is passed through unchanged; only the builder decides what it means.
               this.notificationBuilder.updateMetadata(this.castDevice, this.remoteMediaClient, this.mediaSession, forceUpdate);
            }

            if(playerState != 0 && !this.remoteMediaClient.isLoadingNextItem()) {
               // true lets a failed start be retried once after a second.
               this.startReconnectionService(true);
            }

         }
      }
   }

   /**
    * With no session this does nothing. Without a client or notification builder it publishes a
    * bare state with no actions. Otherwise the state carries the position and the allowed actions,
    * and it is followed by extras, the session activity, text metadata and artwork requests.
    */
   private final void updatePlaybackState(int playerState, MediaInfo mediaInfo) {
      if(this.mediaSession != null) {
         Bundle extras = new Bundle();
         PlaybackStateCompat.Builder stateBuilder = new PlaybackStateCompat.Builder();
         long actions = 0L;
         PlaybackStateCompat playbackState;
         if(this.remoteMediaClient != null && this.notificationBuilder != null) {
            long position;
            // The position comes from the client's own session state, not from the playerState
            // argument: it is 0 for live streams or when that state is 0, and otherwise the
            // approximate stream position at speed 1.0.
            if(this.remoteMediaClient.getSessionPlaybackState() != 0 && !this.remoteMediaClient.isLiveStream()) {
               position = this.remoteMediaClient.getApproximateStreamPosition();
            } else {
               position = 0L;
            }

            stateBuilder.setState(playerState, position, 1.0F);
            // State 0 publishes no actions at all, so the notification shows no controls.
            if(playerState == 0) {
               playbackState = stateBuilder.build();
            } else {
               z0_2 actionsProvider = null;
               if(this.notificationOptions != null) {
                  actionsProvider = this.notificationOptions.zzm();
               }

               // Seeking is offered only for on-demand content outside ads; live streams and ads
               // start from an empty mask.
               if(this.remoteMediaClient != null) {
                  if(this.remoteMediaClient.isLiveStream()) {
                     actions = 0L;
                  } else if(this.remoteMediaClient.isPlayingAd()) {
                     actions = 0L;
                  } else {
                     actions = PlaybackStateCompat.ACTION_SEEK_TO;
                  }
               }

               // An action provider from the notification options takes precedence; only without
               // one is the plain action list of the options used.
               if(actionsProvider != null) {
                  List notificationActions = MediaControlUtils.getNotificationActions(actionsProvider);
                  if(notificationActions != null) {
                     Iterator actionIterator = notificationActions.iterator();

                     while(actionIterator.hasNext()) {
                        NotificationAction notificationAction = (NotificationAction)actionIterator.next();
                        String action = notificationAction.getAction();
                        // Each action is routed one way or the other. With a playing, seekable
                        // item whose list holds one playback-control action and one other action,
                        // the mask becomes ACTION_SEEK_TO OR'd with that control's flags, and one
                        // custom action is added.
                        if(isPlaybackControlAction(action)) {
                           actions |= this.getPlaybackActionFlags(action, playerState, extras);
                        } else {
                           this.addCustomAction(stateBuilder, action, notificationAction);
                        }
                     }
                  }
               } else if(this.notificationOptions != null) {
                  Iterator actionIterator = this.notificationOptions.getActions().iterator();

                  while(actionIterator.hasNext()) {
                     String action = (String)actionIterator.next();
                     if(isPlaybackControlAction(action)) {
                        actions |= this.getPlaybackActionFlags(action, playerState, extras);
                     } else {
                        // Plain-list actions have no NotificationAction, so unknown names here add
                        // nothing in addCustomAction.
                        this.addCustomAction(stateBuilder, action, null);
                     }
                  }
               }

               playbackState = stateBuilder.setActions(actions).build();
            }
         } else {
            playbackState = stateBuilder.build();
         }

         // The state is published before the extras, and the extras can already hold flags written
         // by getPlaybackActionFlags.
         this.mediaSession.setPlaybackState(playbackState);
         if(this.notificationOptions != null && this.notificationOptions.zzp()) {
            extras.putBoolean(StringDecoder._se_v1("").intern(), true);
         }

         if(this.notificationOptions != null && this.notificationOptions.zzo()) {
            extras.putBoolean(StringDecoder._se_v1("").intern(), true);
         }

         // Extras are pushed only when one of these two keys is present, so otherwise the extras
         // set earlier stay on the session.
         if(extras.containsKey(StringDecoder._se_v1("").intern()) || extras.containsKey(StringDecoder._se_v1("").intern())) {
            this.mediaSession.setExtras(extras);
         }

         // State 0 empties the metadata, including any artwork.
         if(playerState == 0) {
            MediaMetadataCompat.Builder emptyMetadata = new MediaMetadataCompat.Builder();
            this.mediaSession.setMetadata(emptyMetadata.build());
         } else {
            if(this.remoteMediaClient != null) {
               PendingIntent sessionActivity;
               if(this.expandedControllerComponent == null) {
                  sessionActivity = null;
               } else {
                  Intent controllerIntent = new Intent();
                  controllerIntent.setComponent(this.expandedControllerComponent);
                  // FLAG_UPDATE_CURRENT with request code 0 keeps a single activity PendingIntent
                  // for the expanded controller and refreshes it on each update.
                  sessionActivity = PendingIntent.getActivity(this.context, 0, controllerIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
               }

               if(sessionActivity != null) {
                  this.mediaSession.setSessionActivity(sessionActivity);
               }
            }

            // Text metadata is layered onto the session's current metadata, so bitmaps stay until
            // the loaders replace them.
            if(this.remoteMediaClient != null && this.mediaSession != null && mediaInfo != null) {
               MediaMetadata metadata = mediaInfo.getMetadata();
               if(metadata != null) {
                  boolean isLive;
                  if(this.remoteMediaClient != null && this.remoteMediaClient.isLiveStream()) {
                     isLive = true;
                  } else {
                     isLive = false;
                  }

                  long duration;
                  // Live streams report duration 0 instead of the stream duration.
                  if(isLive) {
                     duration = 0L;
                  } else {
                     duration = mediaInfo.getStreamDuration();
                  }

                  String title = metadata.getString(StringDecoder._se_v1("").intern());
                  String subtitle = metadata.getString(StringDecoder._se_v1("").intern());
                  MediaMetadataCompat.Builder metadataBuilder = this.getMetadataBuilder().putLong(StringDecoder._se_v1("").intern(), duration);
                  if(title != null) {
                     // The title goes under two metadata keys, and a null title leaves both
                     // earlier values in place.
                     metadataBuilder.putString(StringDecoder._se_v1("").intern(), title);
                     metadataBuilder.putString(StringDecoder._se_v1("").intern(), title);
                  }

                  if(subtitle != null) {
                     metadataBuilder.putString(StringDecoder._se_v1("").intern(), subtitle);
                  }

                  this.mediaSession.setMetadata(metadataBuilder.build());
                  // A null URI clears the slot right away with the placeholder bitmap; otherwise
                  // the loader fills it asynchronously through updateArtwork.
                  Uri primaryImageUri = this.getImageUri(metadata, 0);
                  if(primaryImageUri != null) {
                     this.primaryImageLoader.load(primaryImageUri);
                  } else {
                     this.updateArtwork(null, 0);
                  }

                  Uri secondaryImageUri = this.getImageUri(metadata, 3);
                  if(secondaryImageUri != null) {
                     this.secondaryImageLoader.load(secondaryImageUri);
                  } else {
                     this.updateArtwork(null, 3);
                  }
               }
            }
         }

      }
   }

   // The image picker is queried, but the first image of the metadata is always used.
   private final Uri getImageUri(MediaMetadata metadata, int imageType) {
      CastMediaOptions mediaOptions = this.castOptions.getCastMediaOptions();
      if(mediaOptions != null) {
         mediaOptions.getImagePicker();
      }

      WebImage image;
      // Metadata with no images yields null, so the caller falls back to the placeholder.
      if(metadata.hasImages()) {
         image = metadata.getImages().get(0);
      } else {
         image = null;
      }

      return image == null?null:image.getUrl();
   }

   /**
    * Copies the session's current metadata so that partial updates keep the other fields; a
    * missing session or metadata gives an empty builder.
    */
   private final MediaMetadataCompat.Builder getMetadataBuilder() {
      MediaMetadataCompat currentMetadata;
      if(this.mediaSession == null) {
         currentMetadata = null;
      } else {
         currentMetadata = this.mediaSession.getController().getMetadata();
      }

      return currentMetadata == null?new MediaMetadataCompat.Builder():new MediaMetadataCompat.Builder(currentMetadata);
   }

   /**
    * Does nothing once the session is gone, which covers loader results that arrive after detach.
    */
   private final void updateArtwork(Bitmap bitmap, int imageType) {
      if(this.mediaSession == null) {
         return;
      }

      // Without artwork, a transparent 1x1 bitmap replaces the previous one.
      if(bitmap == null) {
         bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
         bitmap.eraseColor(0);
      }

      // Merged into the current metadata, so the text fields set by updatePlaybackState survive.
      MediaMetadataCompat.Builder metadataBuilder = this.getMetadataBuilder();
      String bitmapKey;
      if(imageType == 0) {
         bitmapKey = "";
      } else {
         bitmapKey = "";
      }

      MediaMetadataCompat.Builder updatedBuilder = metadataBuilder.putBitmap(bitmapKey, bitmap);
      this.mediaSession.setMetadata(updatedBuilder.build());
   }

   /**
    * Maps an action name to a session custom action and adds it if one results. A switch on the
    * hash followed by equals: when a hash matches but the text differs, control falls through to
    * the later cases and ends in the default branch.
    */
   private final void addCustomAction(PlaybackStateCompat.Builder stateBuilder, String action, NotificationAction notificationAction) {
      PlaybackStateCompat.CustomAction customAction;
      resolved: {
         switch(action.hashCode()) {
            case -1699820260:
               if(action.equals(StringDecoder._se_v1("").intern())) {
                  if(this.rewindAction == null && this.notificationOptions != null) {
                     // The skip step chooses both the title and the icon, and the result is cached
                     // in rewindAction.
                     long skipStepMs = this.notificationOptions.getSkipStepMs();
                     int nameResId = MediaControlUtils.rewindTitleFor(this.notificationOptions, skipStepMs);
                     int iconResId = MediaControlUtils.rewindIconFor(this.notificationOptions, skipStepMs);
                     String actionName = StringDecoder._se_v1("").intern();
                     Context resourceContext = this.context;
                     PlaybackStateCompat.CustomAction.Builder actionBuilder = new PlaybackStateCompat.CustomAction.Builder(actionName, resourceContext.getResources().getString(nameResId), iconResId);
                     this.rewindAction = actionBuilder.build();
                  }

                  customAction = this.rewindAction;
                  break resolved;
               }
            case -668151673:
               if(action.equals(StringDecoder._se_v1("").intern())) {
                  if(this.disconnectAction == null && this.notificationOptions != null) {
                     // Disconnect and stop-casting use the same title resource and the disconnect
                     // drawable; each is cached in its own field.
                     PlaybackStateCompat.CustomAction.Builder actionBuilder = new PlaybackStateCompat.CustomAction.Builder(StringDecoder._se_v1("").intern(), this.context.getResources().getString(this.notificationOptions.zza()), this.notificationOptions.getDisconnectDrawableResId());
                     this.disconnectAction = actionBuilder.build();
                  }

                  customAction = this.disconnectAction;
                  break resolved;
               }
            case -124479363:
               if(action.equals(StringDecoder._se_v1("").intern())) {
                  if(this.stopCastAction == null && this.notificationOptions != null) {
                     PlaybackStateCompat.CustomAction.Builder actionBuilder = new PlaybackStateCompat.CustomAction.Builder(StringDecoder._se_v1("").intern(), this.context.getResources().getString(this.notificationOptions.zza()), this.notificationOptions.getDisconnectDrawableResId());
                     this.stopCastAction = actionBuilder.build();
                  }

                  customAction = this.stopCastAction;
                  break resolved;
               }
            case 1362116196:
               if(action.equals(StringDecoder._se_v1("").intern())) {
                  if(this.forwardAction == null && this.notificationOptions != null) {
                     long skipStepMs = this.notificationOptions.getSkipStepMs();
                     int nameResId = MediaControlUtils.forwardTitleFor(this.notificationOptions, skipStepMs);
                     int iconResId = MediaControlUtils.forwardIconFor(this.notificationOptions, skipStepMs);
                     String actionName = StringDecoder._se_v1("").intern();
                     Context resourceContext = this.context;
                     PlaybackStateCompat.CustomAction.Builder actionBuilder = new PlaybackStateCompat.CustomAction.Builder(actionName, resourceContext.getResources().getString(nameResId), iconResId);
                     this.forwardAction = actionBuilder.build();
                  }

                  customAction = this.forwardAction;
                  break resolved;
               }
            default:
               // Any other name becomes an action only when a NotificationAction supplies its
               // description and icon; from the plain list it yields null and nothing is added.
               if(notificationAction != null) {
                  PlaybackStateCompat.CustomAction.Builder actionBuilder = new PlaybackStateCompat.CustomAction.Builder(action, notificationAction.getContentDescription(), notificationAction.getIconResId());
                  customAction = actionBuilder.build();
                  break resolved;
               }

               customAction = null;
         }

      }

      if(customAction != null) {
         stateBuilder.addCustomAction(customAction);
      }

   }

   /**
    * First maps the action string to index 0, 1 or 2, then maps the index to flags; any other
    * string stays at -1 and returns 0.
    */
   private final long getPlaybackActionFlags(String action, int playerState, Bundle extras) {
      byte noMatch = -1;
      long flags = 0L;
      byte matched = noMatch;
      switch(action.hashCode()) {
         case -945151566:
            if(action.equals(StringDecoder._se_v1("").intern())) {
               matched = 1;
            }
            break;
         case -945080078:
            if(action.equals(StringDecoder._se_v1("").intern())) {
               matched = 0;
            }
            break;
         case 235550565:
            if(action.equals(StringDecoder._se_v1("").intern())) {
               matched = 2;
            }
      }

      switch(matched) {
         case 0:
            // Skip flags are granted only when the client allows them; otherwise a boolean extra
            // is recorded instead, and updatePlaybackState later checks for it.
            if(this.remoteMediaClient != null && this.remoteMediaClient.canSkipToPrevious()) {
               flags = PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS;
            } else {
               extras.putBoolean(StringDecoder._se_v1("").intern(), true);
            }
            break;
         case 1:
            if(this.remoteMediaClient != null && this.remoteMediaClient.canSkipToNext()) {
               flags = PlaybackStateCompat.ACTION_SKIP_TO_NEXT;
            } else {
               extras.putBoolean(StringDecoder._se_v1("").intern(), true);
            }
            break;
         case 2:
            long playPauseFlags = PlaybackStateCompat.ACTION_PLAY_PAUSE;
            // Playing and paused states each get their own combined mask; any other state gets
            // ACTION_PLAY_PAUSE alone.
            if(playerState == PlaybackStateCompat.STATE_PLAYING) {
               playPauseFlags = 514L;
            }

            return playerState != PlaybackStateCompat.STATE_PAUSED?playPauseFlags:516L;
      }

      return flags;
   }

   /**
    * Runs only when the options enable the reconnection service. Any pending retry is removed
    * first, so at most one retry is queued. The intent is explicit and limited to this package.
    */
   private final void startReconnectionService(boolean retryOnFailure) {
      if(this.castOptions.getEnableReconnectionService()) {
         if(this.reconnectRunnable != null) {
            this.handler.removeCallbacks(this.reconnectRunnable);
         }

         Intent serviceIntent = new Intent(this.context, ReconnectionService.class);
         serviceIntent.setPackage(this.context.getPackageName());

         try {
            // startService can throw IllegalStateException when the app is not allowed to start
            // services at that moment, for example while in the background on newer Android
            // versions.
            this.context.startService(serviceIntent);
         } catch (IllegalStateException e) {
            // The service cannot be started right now; try again a second later.
            if(retryOnFailure) {
               this.handler.postDelayed(this.reconnectRunnable, 1000L);
            }
         }

      }
   }

   /**
    * A pending retry is cancelled before the stop, so a queued start cannot bring the service back
    * afterwards.
    */
   private final void stopReconnectionService() {
      if(this.castOptions.getEnableReconnectionService()) {
         this.handler.removeCallbacks(this.reconnectRunnable);
         Intent serviceIntent = new Intent(this.context, ReconnectionService.class);
         serviceIntent.setPackage(this.context.getPackageName());
         this.context.stopService(serviceIntent);
      }
   }

   /**
    * Only hides the notification through the builder; the reconnection service is not touched
    * here.
    */
   private final void disposeReconnectionManager() {
      if(this.notificationBuilder != null) {
         logger.d(StringDecoder._se_v1("").intern(), new Object[0]);
         this.notificationBuilder.hideNotification();
      }

   }

   /**
    * Returns true for exactly three action strings; null compares false. updatePlaybackState sends
    * matches to getPlaybackActionFlags and everything else to addCustomAction.
    */
   private static final boolean isPlaybackControlAction(String action) {
      return TextUtils.equals(action, StringDecoder._se_v1("").intern()) || TextUtils.equals(action, StringDecoder._se_v1("").intern()) || TextUtils.equals(action, StringDecoder._se_v1("").intern());
   }

}
