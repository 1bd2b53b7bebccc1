package com.google.android.gms.cast.framework;

/**
 * Stand-in for the cast framework's shared context (play-services-cast-framework is not served): the app's cast
 * options and its session manager, made once.
 */
public class CastContext {
    private static CastContext sharedInstance;
    private final CastOptions castOptions;
    private final SessionManager sessionManager = new SessionManager();

    private CastContext(CastOptions castOptions) {
        this.castOptions = castOptions;
    }

    public static synchronized CastContext getSharedInstance() {
        return sharedInstance;
    }

    public static synchronized CastContext getSharedInstance(CastOptions castOptions) {
        if (sharedInstance == null) {
            sharedInstance = new CastContext(castOptions);
        }
        return sharedInstance;
    }

    public CastOptions getCastOptions() {
        return castOptions;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }
}
