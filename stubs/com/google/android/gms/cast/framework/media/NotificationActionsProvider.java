package com.google.android.gms.cast.framework.media;

/** Stand-in for the cast framework's notification actions provider (play-services-cast-framework is not served); only its name is used. */
public abstract class NotificationActionsProvider {
}
