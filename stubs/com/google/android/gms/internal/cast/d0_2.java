package com.google.android.gms.internal.cast;

import android.support.v4.media.session.MediaSessionCompat;

/**
 * Stand-in for the cast framework's internal media-router side (play-services-cast-framework is not served; the
 * name is the one the code uses): it holds the media session that the router shows, none when it is given null.
 */
public class d0_2 {
    private MediaSessionCompat mediaSession;

    public void v1(MediaSessionCompat mediaSession) {
        this.mediaSession = mediaSession;
    }
}
