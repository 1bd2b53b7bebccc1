package com.chat.base.config;

/**
 * Where the app's server is.
 */
public class ApiConfig {
    /** The system property that sets the server's base URL (the start command and the tests point it at the server stand-in). */
    public static final String BASE_URL_PROPERTY = "chat.api.baseUrl";

    public static String baseUrl = System.getProperty(BASE_URL_PROPERTY, "http://localhost/");

    /** A user's avatar on the server. */
    public static String getAvatarUrl(String uid) {
        return baseUrl + "users/" + uid + "/avatar";
    }

    /** A server path as a full address; a full address stays as it is. */
    public static String getFullUrl(String url) {
        return url == null || url.startsWith("http") ? url : baseUrl + url;
    }
}
