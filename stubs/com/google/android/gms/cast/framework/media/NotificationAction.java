/*
 * Made with a public constructor in this stub, where the cast library's NotificationAction is made
 * through its Builder.
 */
package com.google.android.gms.cast.framework.media;

/** Stand-in for the cast framework's notification action (play-services-cast-framework is not served). */
public class NotificationAction {
    private final String action;
    private final int iconResId;
    private final String contentDescription;

    public NotificationAction(String action, int iconResId, String contentDescription) {
        this.action = action;
        this.iconResId = iconResId;
        this.contentDescription = contentDescription;
    }

    public String getAction() {
        return action;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getContentDescription() {
        return contentDescription;
    }
}
