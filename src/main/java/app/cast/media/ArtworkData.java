package app.cast.media;

import android.graphics.Bitmap;
import android.net.Uri;

import com.google.android.gms.common.images.WebImage;

/** The notification's artwork: the image's address and, once loaded, its bitmap. */
final class ArtworkData {
    final Uri uri;
    Bitmap bitmap;

    ArtworkData(WebImage image) {
        this.uri = image == null ? null : image.getUrl();
    }
}
