/*
 * Holds the notification options, the media intent receiver name and the media session flag, while
 * the expanded controller activity name is always null.
 */
package com.google.android.gms.cast.framework.media;

/** Stand-in for the cast framework's media options (play-services-cast-framework is not served). */
public class CastMediaOptions {
    private final NotificationOptions notificationOptions;
    private final String expandedControllerActivityClassName;
    private final String mediaIntentReceiverClassName;
    private final boolean mediaSessionEnabled;

    CastMediaOptions(NotificationOptions notificationOptions, String expandedControllerActivityClassName,
                     String mediaIntentReceiverClassName, boolean mediaSessionEnabled) {
        this.notificationOptions = notificationOptions;
        this.expandedControllerActivityClassName = expandedControllerActivityClassName;
        this.mediaIntentReceiverClassName = mediaIntentReceiverClassName;
        this.mediaSessionEnabled = mediaSessionEnabled;
    }

    public NotificationOptions getNotificationOptions() {
        return notificationOptions;
    }

    public String getExpandedControllerActivityClassName() {
        return expandedControllerActivityClassName;
    }

    public String getMediaIntentReceiverClassName() {
        return mediaIntentReceiverClassName;
    }

    public boolean getMediaSessionEnabled() {
        return mediaSessionEnabled;
    }

    /** No image picker is set in this stand-in: the first image of the metadata is used. */
    public Object getImagePicker() {
        return null;
    }

    public static class Builder {
        private NotificationOptions notificationOptions;
        /**
         * Fixed to null with no setter in this stub, unlike the cast library's builder, which has
         * setExpandedControllerActivityClassName.
         */
        private final String expandedControllerActivityClassName = null;
        private String mediaIntentReceiverClassName;
        private boolean mediaSessionEnabled = true;

        public Builder setNotificationOptions(NotificationOptions notificationOptions) {
            this.notificationOptions = notificationOptions;
            return this;
        }

        public Builder setMediaIntentReceiverClassName(String className) {
            this.mediaIntentReceiverClassName = className;
            return this;
        }

        public Builder setMediaSessionEnabled(boolean enabled) {
            this.mediaSessionEnabled = enabled;
            return this;
        }

        public CastMediaOptions build() {
            return new CastMediaOptions(notificationOptions, expandedControllerActivityClassName, mediaIntentReceiverClassName, mediaSessionEnabled);
        }
    }
}
