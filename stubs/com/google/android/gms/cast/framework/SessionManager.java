package com.google.android.gms.cast.framework;

/**
 * Stand-in for the cast framework's session manager (play-services-cast-framework is not served). There is no
 * receiver here: it keeps whether a session is open and whether ending it also stopped the casting.
 */
public class SessionManager {
    private boolean sessionOpen = true;
    private boolean castingStopped;

    public void endCurrentSession(boolean stopCasting) {
        sessionOpen = false;
        castingStopped = stopCasting;
    }
}
