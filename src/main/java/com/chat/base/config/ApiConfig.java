package com.chat.base.config;

/**
 * Where the app's server is.
 */
public class ApiConfig {
    /** The system property that sets the server's base URL (the start command and the tests point it at the server stand-in). */
    public static final String BASE_URL_PROPERTY = "chat.api.baseUrl";

    public static String baseUrl = System.getProperty(BASE_URL_PROPERTY, "http://localhost/");

    /** Where uploads go, before the upload's own path: the base URL itself (retrofit resolves the path on it). */
    public static final String uploadPrefix = "";

    /** A server path made absolute on the base URL; a full URL stays as it is. */
    public static String getFullUrl(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http://") || path.startsWith("https://")) return path;
        return baseUrl + (path.startsWith("/") ? path.substring(1) : path);
    }

    /** Where a user's avatar is. */
    public static String getAvatarUrl(String uid) {
        return getFullUrl("users/" + uid + "/avatar");
    }
}
