package request.config;

import java.util.Collections;
import java.util.Map;

/** The values a new {@link RequestOptions} starts with. */
final class RequestDefaults {
    static final Map extras = Collections.emptyMap();

    private RequestDefaults() {
    }
}
