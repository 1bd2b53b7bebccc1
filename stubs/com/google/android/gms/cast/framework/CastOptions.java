/*
 * Holds only the media options and the reconnection flag, with no receiver application id, which
 * the cast library's CastOptions carries and its builder sets.
 */
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.framework.media.CastMediaOptions;

/** Stand-in for the cast framework's options (play-services-cast-framework is not served). */
public class CastOptions {
    private final CastMediaOptions castMediaOptions;
    private final boolean enableReconnectionService;

    CastOptions(CastMediaOptions castMediaOptions, boolean enableReconnectionService) {
        this.castMediaOptions = castMediaOptions;
        this.enableReconnectionService = enableReconnectionService;
    }

    public CastMediaOptions getCastMediaOptions() {
        return castMediaOptions;
    }

    public boolean getEnableReconnectionService() {
        return enableReconnectionService;
    }

    public static class Builder {
        private CastMediaOptions castMediaOptions;
        private boolean enableReconnectionService;

        public Builder setCastMediaOptions(CastMediaOptions castMediaOptions) {
            this.castMediaOptions = castMediaOptions;
            return this;
        }

        public Builder setEnableReconnectionService(boolean enableReconnectionService) {
            this.enableReconnectionService = enableReconnectionService;
            return this;
        }

        public CastOptions build() {
            return new CastOptions(castMediaOptions, enableReconnectionService);
        }
    }
}
