package com.chat.base.config;

/**
 * Where the app's server is.
 */
public class ApiConfig {
    /** The system property that sets the server's base URL (the start command and the tests point it at the server stand-in). */
    public static final String BASE_URL_PROPERTY = "chat.api.baseUrl";

    public static String baseUrl = System.getProperty(BASE_URL_PROPERTY, "http://localhost/");
}
