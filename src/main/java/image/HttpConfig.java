/*
 * Collects request headers by name in a builder and hands them to Glide through the Headers
 * interface.
 */
package image;

import com.bumptech.glide.load.model.Headers;

import java.util.HashMap;
import java.util.Map;

/** The request headers that an ImageModel is loaded with. */
public class HttpConfig implements Headers {
    private final Map<String, String> headers;

    HttpConfig(Map<String, String> headers) {
        this.headers = headers;
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    public static class HttpConfigBuilder {
        private final Map<String, String> headers = new HashMap<>();

        public HttpConfigBuilder addHeader(String name, String value) {
            // Adding the same name again replaces its earlier value.
            headers.put(name, value);
            return this;
        }

        public HttpConfig build() {
            // The builder's own map is passed, so headers added after build also appear in the
            // built config.
            return new HttpConfig(headers);
        }
    }
}
