package com.tencent.tpns.baseapi.base;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.tpns.baseapi.base.util.Logger;
import com.tencent.tpns.baseapi.core.net.SniSSLSocketFactory;

import java.net.InetAddress;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class XGHttpDns {
    /**
     * Resolves a host name to one or more IP address strings, or returns null.
     */
    public interface Resolver {
        String resolve(String host);
    }

    private static final class CacheEntry {
        private final InetAddress[] addresses;
        private final long expireTime;

        private CacheEntry(final InetAddress[] addresses, final long expireTime) {
            this.addresses = addresses;
            this.expireTime = expireTime;
        }
    }

    private static final int CACHE_CAP = 32;
    /**
     * How long a successful resolution stays cached.
     */
    private static final long MAX_EXPIRE_TIME = 60 * 1000;
    /**
     * How long a failed resolution stays cached.
     */
    private static final long NAGATIVE_EXPIRE_TIME = 10 * 1000;
    private static final ConcurrentHashMap<String, CacheEntry> sCache = new ConcurrentHashMap<>();

    private static volatile Resolver sResolver;

    private XGHttpDns() {
    }

    public static boolean isActive() {
        return sResolver != null;
    }

    public static Resolver getResolver() {
        return sResolver;
    }

    /**
     * IP literals are wrapped directly; host names go through the cache and then the resolver.
     */
    private static InetAddress[] resolveAddresses(final String host) {
        if (!isActive() || host == null) {
            return null;
        }
        byte[] literalBytes = toIpBytes(host);
        String TAG = StringDecoder._se_v1("").intern();
        if (literalBytes != null) {
            String normalized = normalizeHost(host);
            try {
                return new InetAddress[] {InetAddress.getByAddress(normalized, literalBytes)};
            } catch (Throwable t) {
                Logger.w(TAG, StringDecoder._se_v1("").intern() + host);
                return null;
            }
        }
        long now = System.currentTimeMillis();
        CacheEntry cached = sCache.get(host);
        if (cached != null && cached.expireTime > now) {
            return cached.addresses;
        }
        List<String> ipList = resolveRaw(host);
        if (ipList != null && !ipList.isEmpty()) {
            List<InetAddress> addresses = new ArrayList<>(ipList.size());
            for (String ipString : ipList) {
                byte[] ipBytes = toIpBytes(ipString);
                if (ipBytes == null) {
                    continue;
                }
                try {
                    // getByAddress(host, ip) does no lookup but keeps the host name on the address.
                    addresses.add(InetAddress.getByAddress(host, ipBytes));
                } catch (Throwable t) {
                    Logger.w(TAG, StringDecoder._se_v1("").intern() + host + StringDecoder._se_v1("").intern() + ipString);
                }
            }
            if (!addresses.isEmpty()) {
                InetAddress[] result = addresses.toArray(new InetAddress[addresses.size()]);
                putCache(host, new CacheEntry(result, now + MAX_EXPIRE_TIME));
                Logger.i(TAG, StringDecoder._se_v1("").intern() + host + StringDecoder._se_v1("").intern() + ipList);
                return result;
            }
        }
        putCache(host, new CacheEntry(null, now + NAGATIVE_EXPIRE_TIME));
        Logger.i(TAG, StringDecoder._se_v1("").intern() + host);
        return null;
    }

    /**
     * For an HTTPS connection whose URL host was replaced by an IP, sets the original host as a request property,
     * for SNI and for hostname verification.
     */
    public static void applyHttpsFix(final URLConnection connection, final String host) {
        if (!(connection instanceof HttpsURLConnection) || host == null) {
            return;
        }
        if (isIpLiteral(host)) {
            String TAG = StringDecoder._se_v1("").intern();
            Logger.w(TAG, StringDecoder._se_v1("").intern() + host);
            return;
        }
        HttpsURLConnection https = (HttpsURLConnection) connection;
        https.setRequestProperty(StringDecoder._se_v1("").intern(), host);
        https.setSSLSocketFactory(new SniSSLSocketFactory(https.getSSLSocketFactory(), host));
        final HostnameVerifier origin = https.getHostnameVerifier();
        if (origin != null) {
            // Verify the certificate against the original host instead of the IP.
            https.setHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    return origin.verify(host, session);
                }
            });
        }
        String TAG = StringDecoder._se_v1("").intern();
        Logger.i(TAG, StringDecoder._se_v1("").intern() + host);
    }

    private static InetAddress resolveFirst(final String host) {
        InetAddress[] addresses = resolveAddresses(host);
        return (addresses == null || addresses.length == 0) ? null : addresses[0];
    }

    /**
     * Splits the resolver's result into trimmed, non-empty IP strings; null if there are none.
     */
    private static List<String> resolveRaw(final String host) {
        Resolver r = sResolver;
        if (r == null) {
            return null;
        }
        try {
            String raw = r.resolve(host);
            if (raw == null || raw.length() == 0) {
                return null;
            }
            List<String> ips = new ArrayList<>();
            for (String part : raw.split(StringDecoder._se_v1("").intern())) {
                String ip = part.trim();
                if (ip.length() == 0 || StringDecoder._se_v1("").intern().equals(ip)) {
                    continue;
                }
                ips.add(ip);
            }
            return ips.isEmpty() ? null : ips;
        } catch (Throwable t) {
            String message = new StringBuilder(StringDecoder._se_v1("").intern()).append(host).append(StringDecoder._se_v1("").intern()).append(t).toString();
            Logger.w(StringDecoder._se_v1("").intern(), message);
            return null;
        }
    }

    /**
     * Returns the URL with its host replaced by a resolved IP, or null if none is available.
     */
    public static URL remapUrl(final URL url) {
        String TAG = StringDecoder._se_v1("").intern();
        if (url == null || !isActive()) {
            return null;
        }
        String host = url.getHost();
        InetAddress primary;
        if (host == null) {
            primary = null;
        } else {
            primary = resolveFirst(host);
        }
        if (primary == null) {
            return null;
        }
        try {
            String ip = primary.getHostAddress();
            Logger.i(TAG, StringDecoder._se_v1("").intern() + host + StringDecoder._se_v1("").intern() + ip + StringDecoder._se_v1("").intern() + url.getProtocol() + StringDecoder._se_v1("").intern());
            return new URL(url.getProtocol(), formatHost(ip), url.getPort(), url.getFile());
        } catch (Throwable t) {
            Logger.w(TAG, StringDecoder._se_v1("").intern() + host + StringDecoder._se_v1("").intern() + t);
            return null;
        }
    }

    /**
     * Returns all resolved addresses for the host, or null.
     */
    public static InetAddress[] resolveAll(final String host) {
        if (!isActive() || host == null) {
            return null;
        }
        return resolveAddresses(host);
    }

    public static InetAddress resolveForSocket(final String host) {
        return resolveOne(host);
    }

    /**
     * Returns the first resolved address for the host, or null.
     */
    public static InetAddress resolveOne(final String host) {
        if (!isActive() || host == null) {
            return null;
        }
        return resolveFirst(host);
    }

    private static void putCache(final String host, final CacheEntry entry) {
        ConcurrentHashMap<String, CacheEntry> c = sCache;
        if (c.size() >= CACHE_CAP && !c.containsKey(host)) {
            Logger.i(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
            c.clear();
        }
        c.put(host, entry);
    }

    /**
     * Converts an IPv4 or IPv6 literal to its address bytes; null if it is not a valid literal.
     */
    private static byte[] toIpBytes(final String host) {
        if (host == null) {
            return null;
        }
        String s = normalizeHost(host);
        if (s.length() == 0) {
            return null;
        }
        if (s.indexOf(':') < 0) {
            return parseIpv4(s);
        }
        if (!isValidIpv6(s)) {
            return null;
        }
        try {
            return InetAddress.getByName(s).getAddress();
        } catch (Throwable t) {
            Logger.w(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + host);
            return null;
        }
    }

    /**
     * Strict dotted-decimal IPv4: four parts of one to three digits, each at most 255.
     */
    private static byte[] parseIpv4(final String s) {
        String[] parts = s.split(StringDecoder._se_v1("").intern(), -1);
        if (parts.length != 4) {
            return null;
        }
        byte[] bytes = new byte[4];
        for (int i = 0; i < 4; i++) {
            String p = parts[i];
            if (p.length() == 0 || p.length() > 3) {
                return null;
            }
            int value = 0;
            for (int j = 0; j < p.length(); j++) {
                char ch = p.charAt(j);
                if (ch < '0' || ch > '9') {
                    return null;
                }
                value = value * 10 + (ch - '0');
            }
            if (value > 255) {
                return null;
            }
            bytes[i] = (byte) value;
        }
        return bytes;
    }

    /**
     * Whether the string is an IPv4 or IPv6 literal.
     */
    public static boolean isIpLiteral(String host) {
        return toIpBytes(host) != null;
    }

    /**
     * Sets the resolver; a different resolver clears the cache.
     */
    public static synchronized void setResolver(final Resolver resolver) {
        if (sResolver != resolver) {
            sCache.clear();
        }
        sResolver = resolver;
        Logger.i(StringDecoder._se_v1("").intern(), new StringBuilder()
                .append(StringDecoder._se_v1("").intern()).append(resolver == null ? StringDecoder._se_v1("").intern() : StringDecoder._se_v1("").intern()).toString());
    }

    /**
     * Syntax check for an IPv6 literal: only hex digits, ':' and '.', at most 45 characters,
     * 3 to 9 parts of up to four characters, and an embedded IPv4 part only at the end.
     */
    private static boolean isValidIpv6(final String s) {
        if (s.length() > 45) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            if ((ch >= '0' && ch <= '9') || (ch >= 'a' && ch <= 'f') || (ch >= 'A' && ch <= 'F') || ch == ':' || ch == '.') {
                continue;
            }
            return false;
        }
        String doubleColon = StringDecoder._se_v1("").intern();
        int first = s.indexOf(doubleColon);
        if (first >= 0 && s.indexOf(doubleColon, first + 1) >= 0) {
            return false;
        }
        String[] parts = s.split(StringDecoder._se_v1("").intern(), -1);
        if (parts.length < 3 || parts.length > 9) {
            return false;
        }
        for (int i = 0; i < parts.length; i++) {
            String p = parts[i];
            if (p.length() == 0) {
                continue;
            }
            if (p.indexOf('.') >= 0) {
                // An embedded IPv4 part must be the last one and valid.
                if (i != parts.length - 1 || parseIpv4(p) == null) {
                    return false;
                }
            } else if (p.length() > 4) {
                return false;
            }
        }
        return true;
    }

    /**
     * Formats an IP for use as a URL host, wrapping IPv6 addresses.
     */
    private static String formatHost(String ip) {
        if (ip == null) {
            return null;
        }
        String s = normalizeHost(ip);
        if (s.indexOf(':') >= 0) {
            String open = StringDecoder._se_v1("").intern();
            if (!s.startsWith(open)) {
                s = open + s + StringDecoder._se_v1("").intern();
            }
        }
        return s;
    }

    /**
     * Trims the host, strips surrounding brackets and cuts off a zone suffix after '%'.
     */
    private static String normalizeHost(final String host) {
        String s = host.trim();
        if (s.startsWith(StringDecoder._se_v1("").intern()) && s.endsWith(StringDecoder._se_v1("").intern())) {
            s = s.substring(1, s.length() - 1);
        }
        int pct = s.indexOf('%');
        if (pct > 0) {
            s = s.substring(0, pct);
        }
        return s;
    }
}
