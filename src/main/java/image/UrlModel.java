package image;

import android.text.TextUtils;

import com.bumptech.glide.load.model.GlideUrl;

/** An image address for glide, cached under the given key, or under the address when the key is empty. */
public class UrlModel extends GlideUrl {
    private final String key;

    public UrlModel(String url, String key) {
        super(url);
        this.key = key;
    }

    @Override
    public String getCacheKey() {
        return TextUtils.isEmpty(key) ? super.getCacheKey() : key;
    }
}
