package app.cast.media;

import android.os.RemoteException;

import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.media.NotificationOptions;
import com.google.android.gms.cast.framework.media.z0_2;
import com.google.android.gms.cast.internal.Logger;

import java.util.List;

/**
 * Helpers for choosing notification drawables by skip step, reading media metadata and
 * querying a {@link z0_2}.
 */
public abstract class MediaControlUtils {

    private static final Logger logger = new Logger(apkmanager.stringen.v1.StringDecoder.decode("").intern());

    /** Returns the drawable identifier for the forward/skip-forward action. */
    public static int forwardIconFor(NotificationOptions castMediaOptions, long forwardStep) {
        int iconId = castMediaOptions.getForwardDrawableResId();
        if (forwardStep == 10000) {
            iconId = castMediaOptions.getForward10DrawableResId();
        } else if (forwardStep == 30000) {
            iconId = castMediaOptions.getForward30DrawableResId();
        }
        return iconId;
    }

    /** Returns the title string identifier for the forward/skip-forward action. */
    public static int forwardTitleFor(NotificationOptions castMediaOptions, long forwardStep) {
        int iconId = castMediaOptions.zzd();
        if (forwardStep == 10000) {
            iconId = castMediaOptions.zzb();
        } else if (forwardStep == 30000) {
            iconId = castMediaOptions.zzc();
        }
        return iconId;
    }

    /** Returns the drawable identifier for the rewind/skip-backward action. */
    public static int rewindIconFor(NotificationOptions castMediaOptions, long rewindStep) {
        int iconId = castMediaOptions.getRewindDrawableResId();
        if (rewindStep == 10000) {
            iconId = castMediaOptions.getRewind10DrawableResId();
        } else if (rewindStep == 30000) {
            iconId = castMediaOptions.getRewind30DrawableResId();
        }
        return iconId;
    }

    /** Returns the title string identifier for the rewind/skip-backward action. */
    public static int rewindTitleFor(NotificationOptions castMediaOptions, long rewindStep) {
        int iconId = castMediaOptions.zzj();
        if (rewindStep == 10000) {
            iconId = castMediaOptions.zzh();
        } else if (rewindStep == 30000) {
            iconId = castMediaOptions.zzi();
        }
        return iconId;
    }

    /**
     * Returns the metadata string stored under the default key, or, if that key is absent, under
     * the key chosen for the media type; falls back to the default key when no candidate is present.
     */
    public static String imageUrlKeyFor(MediaMetadata metadata) {
        String key = apkmanager.stringen.v1.StringDecoder.decode("").intern();
        if (!metadata.containsKey(key)) {
            int mediaType = metadata.getMediaType();
            switch (mediaType) {
                case 3:
                    String typeKey = apkmanager.stringen.v1.StringDecoder.decode("").intern();
                    if (metadata.containsKey(typeKey)) {
                        key = typeKey;
                    } else {
                        String altKey = apkmanager.stringen.v1.StringDecoder.decode("").intern();
                        if (metadata.containsKey(altKey)) {
                            key = altKey;
                        } else {
                            altKey = apkmanager.stringen.v1.StringDecoder.decode("").intern();
                            if (metadata.containsKey(altKey)) {
                                key = altKey;
                            }
                        }
                    }
                    break;
                case 1:
                    key = apkmanager.stringen.v1.StringDecoder.decode("").intern();
                    break;
                case 2:
                    key = apkmanager.stringen.v1.StringDecoder.decode("").intern();
                    break;
                case 4:
                    key = apkmanager.stringen.v1.StringDecoder.decode("").intern();
                    break;
            }
        }
        return metadata.getString(key);
    }


    /**
     * Returns the list reported by the provided {@link z0_2}, or {@code null} if the
     * remote call fails.
     */
    public static List getNotificationActions(z0_2 actionsProvider) {
        try {
            return actionsProvider.zzf();
        } catch (RemoteException e) {
            logger.d(e, apkmanager.stringen.v1.StringDecoder.decode("").intern(), apkmanager.stringen.v1.StringDecoder.decode("").intern(), z0_2.class.getSimpleName());
            return null;
        }
    }

    /**
     * Returns the int array reported by the provided {@link z0_2}, or {@code null} if
     * the remote call fails.
     */
    public static int[] getCompactViewIndices(z0_2 actionsProvider) {
        try {
            return actionsProvider.zzg();
        } catch (RemoteException e) {
            logger.d(e, apkmanager.stringen.v1.StringDecoder.decode("").intern(), apkmanager.stringen.v1.StringDecoder.decode("").intern(), z0_2.class.getSimpleName());
            return null;
        }
    }

}
