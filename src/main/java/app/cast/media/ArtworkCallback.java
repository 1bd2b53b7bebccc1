package app.cast.media;

import android.graphics.Bitmap;

/** Puts a loaded image of the media on the media session: its art (type 0) or its background (type 3). */
final class ArtworkCallback implements NotificationImageLoader.Listener {
    private final CastPlaybackController controller;
    private final int imageType;

    ArtworkCallback(CastPlaybackController controller, int imageType) {
        this.controller = controller;
        this.imageType = imageType;
    }

    @Override
    public void onLoaded(Bitmap bitmap) {
        CastPlaybackController.updateArtworkFromLoader(controller, bitmap, imageType);
    }
}
