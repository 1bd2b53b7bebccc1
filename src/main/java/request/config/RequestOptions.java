/*
 * A mutable set of request options whose setters return this, so calls can be chained. The
 * constructor sets enabled to true, prefetch to false and quality to 0.8, and takes extras from
 * RequestDefaults. All other fields keep Java defaults: false, 0 or null.
 */
package request.config;

import android.graphics.Rect;

import apkmanager.stringen.v1.StringDecoder;

import java.util.Map;

public class RequestOptions {
    private boolean cacheable;
    private Rect clipRect;
    private boolean enabled;
    private Map extras;
    private int maxHeight;
    private int maxWidth;
    private boolean pending;
    private boolean prefetch;
    private float quality;
    private boolean retry;
    private boolean sticky;

    public RequestOptions() {
        // Assigns the same map object from RequestDefaults; no copy is made here.
        extras = RequestDefaults.extras;
        enabled = true;
        prefetch = false;
        quality = 0.8f;
    }

    public Rect getClipRect() {
        return clipRect;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public float getQuality() {
        return quality;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public Map getExtras() {
        return extras;
    }

    public boolean isPrefetch() {
        return prefetch;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isCacheable() {
        return cacheable;
    }

    public boolean isSticky() {
        return sticky;
    }

    public boolean isRetry() {
        return retry;
    }

    public boolean isPending() {
        return pending;
    }

    public RequestOptions setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        return this;
    }

    public RequestOptions setQuality(float quality) {
        this.quality = quality;
        return this;
    }

    public RequestOptions setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        return this;
    }

    public RequestOptions setPrefetch(boolean prefetch) {
        this.prefetch = prefetch;
        return this;
    }

    /**
     * Stores the caller's map reference as given.
     */
    public RequestOptions setExtras(Map extras) {
        this.extras = extras;
        return this;
    }

    /**
     * Joins decoded labels with every field's value. A null extras or clipRect prints as "null"
     * through string concatenation.
     */
    @Override
    public String toString() {
        return StringDecoder.decode("").intern() +
                extras +
                StringDecoder.decode("").intern() +
                enabled +
                StringDecoder.decode("").intern() +
                cacheable +
                StringDecoder.decode("").intern() +
                sticky +
                StringDecoder.decode("").intern() +
                retry +
                StringDecoder.decode("").intern() +
                pending +
                StringDecoder.decode("").intern() +
                clipRect +
                StringDecoder.decode("").intern() +
                prefetch +
                StringDecoder.decode("").intern() +
                quality +
                StringDecoder.decode("").intern() +
                maxWidth +
                StringDecoder.decode("").intern() +
                maxHeight +
                "";
    }
}
