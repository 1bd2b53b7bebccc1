package image;

import com.bumptech.glide.load.model.GlideUrl;

/** An image address for glide that is loaded with the request headers of its HttpConfig. */
public class ImageModel extends GlideUrl {
    public ImageModel(String url, HttpConfig config) {
        super(url, config);
    }
}
