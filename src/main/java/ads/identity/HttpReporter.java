/*
 * Sends one HTTP GET and keeps every failure inside the method: codes outside 2xx, I/O errors and
 * runtime errors are only logged, and nothing is thrown to the caller.
 */
package ads.identity;

import android.util.Log;

import apkmanager.stringen.v1.StringDecoder;

import android.net.TrafficStats;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public abstract class HttpReporter {

    public static final void sendGet(String url) {
        String separator = StringDecoder.decode("").intern();
        String tag = StringDecoder.decode("").intern();
        try {
            // Tags this thread's socket traffic for network accounting. The outer finally clears
            // the tag again, even on failure.
            TrafficStats.setThreadStatsTag(263);
            HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
            try {
                int responseCode = httpURLConnection.getResponseCode();
                // Any code from 200 to 299 passes silently, for example 204, while 302 or 404
                // produce a warning.
                if (responseCode < 200 || responseCode >= 300) {
                    Log.w(tag, new StringBuilder(String.valueOf(url).length() + 65).append(StringDecoder.decode("").intern()).append(responseCode).append(StringDecoder.decode("").intern()).append(url).toString());
                }
            } finally {
                httpURLConnection.disconnect();
            }
        } catch (IndexOutOfBoundsException e) {
            String message = e.getMessage();
            Log.w(tag, new StringBuilder(String.valueOf(url).length() + 32 + String.valueOf(message).length()).append(StringDecoder.decode("").intern()).append(url).append(separator).append(message).toString(), e);
            return;
        } catch (IOException | RuntimeException e) {
            String message = e.getMessage();
            Log.w(tag, new StringBuilder(String.valueOf(url).length() + 27 + String.valueOf(message).length()).append(StringDecoder.decode("").intern()).append(url).append(separator).append(message).toString(), e);
            return;
        } finally {
            TrafficStats.clearThreadStatsTag();
        }
    }
}
