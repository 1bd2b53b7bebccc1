package app.image;

import android.text.TextUtils;

import com.bumptech.glide.load.model.GlideUrl;

/**
 * An image URL for glide whose cache key is the given key, or the URL itself when the key is empty.
 */
public class UrlModel extends GlideUrl {
    private final String cacheKey;

    public UrlModel(String url, String cacheKey) {
        super(url);
        this.cacheKey = cacheKey;
    }

    @Override
    public String getCacheKey() {
        return TextUtils.isEmpty(cacheKey) ? super.getCacheKey() : cacheKey;
    }
}
