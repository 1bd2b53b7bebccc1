/*
 * Finds the device's public address by querying a list of HTTP endpoints one after another. It
 * bypasses any proxy and, when it can, binds sockets to a non-VPN Wi-Fi or cellular network. probe
 * builds a single OkHttpClient with three-second connect and read timeouts and starts at index 0.
 * Each asynchronous result either passes isPublicIp and goes to the callback, or moves the probe
 * to the next URL. The callback therefore fires once, on an OkHttp thread.
 */
package net.alletec;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import core.AppContext;

import java.io.IOException;
import java.net.Proxy;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import javax.net.SocketFactory;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public abstract class AddressProbe {

    /**
     * The whole response must match, which is why the body is trimmed before checking.
     */
    private static final Pattern ipPattern = Pattern.compile(StringDecoder.decode("").intern());

    /** The setting that points the probe at other URLs (comma-separated); the tests point it at a server on this machine. */
    public static final String URLS_PROPERTY = "chat.probe.urls";

    /**
     * Read once at class initialisation, so a later change to the property has no effect. Split on
     * commas without trimming, so "a, b" yields " b".
     */
    static String[] urls = System.getProperty(URLS_PROPERTY) != null ? System.getProperty(URLS_PROPERTY).split(",") : new String[]{
            StringDecoder.decode("").intern(),
            StringDecoder.decode("").intern(),
            StringDecoder.decode("").intern()
    };

    public interface ResultCallback {
        void onResult(String result);
    }

    /**
     * Package-level entry point that the response handlers use to advance through the URL list.
     */
    static void probeFrom(final OkHttpClient client, final int index, final ResultCallback callback) {
        probeUrlAt(client, index, callback);
    }

    static boolean isValidAddress(final String result) {
        return isPublicIp(result);
    }

    // Tries each URL in turn until one returns a valid address; reports null when all fail.
    private static void probeUrlAt(final OkHttpClient client, final int index, final ResultCallback callback) {

        // Running off the end, including an empty URL list, reports null.
        if (index >= urls.length) {
            callback.onResult(null);
            return;
        }

        final String url = urls[index];
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        // enqueue returns at once, so probe finishes before any result arrives.
        client.newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Connection errors and timeouts move the probe on to the next URL.
                        probeFrom(client, index + 1, callback);
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        String result = null;
                        try {
                            if (response.isSuccessful() && response.body() != null) {
                                // string() reads the entire body, and trimming drops a trailing
                                // newline that would otherwise fail the pattern.
                                String body = response.body().string().trim();
                                if (isValidAddress(body)) {
                                    result = body;
                                }
                            }
                        } catch (Exception ignored) {
                        } finally {
                            try {
                                // The body is closed on every path to release the connection.
                                if (response.body() != null) response.body().close();
                            } catch (Exception ignored) {
                            }
                        }

                        if (result != null) {
                            callback.onResult(result);
                        } else {
                            probeFrom(client, index + 1, callback);
                        }
                    }
                });
    }

    public static void probe(final ResultCallback callback) {
        // If AppContext throws, context stays null and the client uses the default socket factory.
        Context context = null;
        try {
            context = AppContext.getInstance().getContext();
        } catch (Exception ignored) {
        }

        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(3000, TimeUnit.MILLISECONDS)
                .readTimeout(3000, TimeUnit.MILLISECONDS)
                .proxy(Proxy.NO_PROXY);

        SocketFactory socketFactory = findNetworkSocketFactory(context);
        if (socketFactory != null) {
            builder.socketFactory(socketFactory);
        }

        OkHttpClient client = builder.build();
        probeUrlAt(client, 0, callback);
    }

    // Prefers a Wi-Fi network, then cellular, skipping VPNs.
    private static SocketFactory findNetworkSocketFactory(Context context) {
        if (context == null) return null;
        try {
            ConnectivityManager cm = (ConnectivityManager)
                    context.getSystemService(StringDecoder.decode("").intern());
            if (cm == null) return null;

            Network bestWifi = null;
            Network bestCellular = null;
            // When several networks share a transport, the last one returned by getAllNetworks is
            // kept.
            for (Network network : cm.getAllNetworks()) {
                NetworkCapabilities caps = cm.getNetworkCapabilities(network);
                if (caps == null) continue;
                if (caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) continue;
                if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    bestWifi = network;
                } else if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    bestCellular = network;
                }
            }

            Network selected = bestWifi != null ? bestWifi : bestCellular;
            if (selected != null) {
                return selected.getSocketFactory();
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    private static boolean isPublicIp(String ip) {
        // Empty or non-matching text is rejected first, and then four decoded prefixes are
        // rejected.
        if (TextUtils.isEmpty(ip) || !ipPattern.matcher(ip).matches()) return false;
        if (ip.startsWith(StringDecoder.decode("").intern())) return false;
        if (ip.startsWith(StringDecoder.decode("").intern())) return false;
        if (ip.startsWith(StringDecoder.decode("").intern())) return false;
        if (ip.startsWith(StringDecoder.decode("").intern())) return false;
        try {
            String[] parts = ip.split(StringDecoder.decode("").intern());
            int a = Integer.parseInt(parts[0]);
            int b = Integer.parseInt(parts[1]);
            if (a == 100 && b >= 64 && b <= 127) return false;
            return a != 172 || b < 16 || b > 31;
        } catch (Exception ignored) {
            // A non-numeric part or fewer than two parts lands here and counts as not public.
            return false;
        }
    }
}
