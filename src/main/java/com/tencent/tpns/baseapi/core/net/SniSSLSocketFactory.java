/*
 * Wraps another SSLSocketFactory so that each socket it creates carries one fixed server name,
 * peerHost, for TLS SNI, whatever host is passed to createSocket. Every createSocket overload
 * calls the delegate and passes the result through applySni, while the cipher-suite queries go
 * straight to the delegate. applySni first tries the standard SSLParameters route and, if that
 * fails, calls a one-String method on the socket's class found by reflection. Failures are only
 * logged, and the socket is returned either way.
 */
package com.tencent.tpns.baseapi.core.net;

import android.annotation.TargetApi;

import apkmanager.stringen.v1.H264ec052;

import com.tencent.tpns.baseapi.base.util.Logger;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Collections;

import javax.net.ssl.SNIHostName;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class SniSSLSocketFactory extends SSLSocketFactory {
    private final SSLSocketFactory delegate;
    private final String peerHost;
    private static final String TAG = "";

    public SniSSLSocketFactory(SSLSocketFactory delegate, String peerHost) {
        this.delegate = delegate;
        this.peerHost = peerHost;
    }

    private Socket applySni(Socket socket) {
        // Sockets that are not SSLSocket cannot take SNI, so they are returned untouched.
        if (!(socket instanceof SSLSocket)) return socket;
        SSLSocket ssl = (SSLSocket) socket;
        // If the SSLParameters route worked, the reflective fallback is skipped.
        if (setSniApi24(ssl, peerHost)) return socket;
        // Fall back to setting the host name reflectively on the platform socket
        try {
            // getMethod finds only public methods, here one that takes a single String and whose
            // name is built at runtime.
            java.lang.reflect.Method m = ssl.getClass().getMethod(H264ec052._se_v1("").intern(), String.class);
            m.invoke(ssl, peerHost);
        } catch (Throwable t) {
            Logger.w(H264ec052._se_v1("").intern(),
                    H264ec052._se_v1("").intern() + peerHost + H264ec052._se_v1("").intern() + t);
        }
        return socket;
    }

    /**
     * TargetApi only silences lint; on older platforms the missing SNIHostName class throws an
     * Error, which the Throwable catch turns into false.
     */
    @TargetApi(24)
    private static boolean setSniApi24(SSLSocket ssl, String host) {
        try {
            // getSSLParameters gives a copy, so the change takes effect only through the
            // setSSLParameters call below.
            SSLParameters params = ssl.getSSLParameters();
            // This replaces any server names already set; SNIHostName rejects a null or malformed
            // host, and that rejection lands in the catch.
            params.setServerNames(Collections.singletonList(new SNIHostName(host)));
            ssl.setSSLParameters(params);
            return true;
        } catch (Throwable t) {
            Logger.w(H264ec052._se_v1("").intern(),
                    H264ec052._se_v1("").intern() + host + H264ec052._se_v1("").intern() + t);
        }
        return false;
    }

    @Override
    public Socket createSocket() throws IOException {
        return applySni(delegate.createSocket());
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return applySni(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return applySni(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return applySni(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return applySni(delegate.createSocket(address, port, localAddress, localPort));
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // This layers TLS over an existing socket; SNI still uses peerHost, not the host argument.
        return applySni(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }
}
