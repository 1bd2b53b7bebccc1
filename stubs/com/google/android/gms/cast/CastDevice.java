package com.google.android.gms.cast;

/** Stand-in for the cast library's receiver device (play-services-cast is not served): a device known by its name. */
public class CastDevice {
    private final String friendlyName;

    public CastDevice(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    public String getFriendlyName() {
        return friendlyName;
    }
}
