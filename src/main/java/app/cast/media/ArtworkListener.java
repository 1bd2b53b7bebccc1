package app.cast.media;

import android.graphics.Bitmap;

/** Puts a loaded artwork on the cast notification and shows it again. */
final class ArtworkListener implements NotificationImageLoader.Listener {
    private final CastNotificationBuilder builder;
    private final ArtworkData artwork;

    ArtworkListener(CastNotificationBuilder builder, ArtworkData artwork) {
        this.builder = builder;
        this.artwork = artwork;
    }

    @Override
    public void onLoaded(Bitmap bitmap) {
        artwork.bitmap = bitmap;
        CastNotificationBuilder.setArtwork(builder, artwork);
        CastNotificationBuilder.refreshNotification(builder);
    }
}
