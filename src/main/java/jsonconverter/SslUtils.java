/*
 * Supplies a TLS socket factory and a hostname verifier that rely on the platform's default trust
 * store and default hostname check. getSslSocketFactory creates a new SSLContext on every call,
 * for a protocol named by a decoded string. It passes null key managers, so no client certificate
 * is offered, along with the trust managers from createTrustManagers. Any checked failure during
 * setup is rethrown as a RuntimeException.
 */
package jsonconverter;

import apkmanager.stringen.v1.StringDecoder;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

/**
 * 用于创建 {@link SSLSocketFactory} 对象和 {@link HostnameVerifier} 对象，使用系统默认的证书校验。
 */
public abstract class SslUtils {

    /**
     * 获取一个启用了SSL的Socket工厂实例。
     * 该方法初始化一个SSL上下文，配置系统默认的信任管理器，并基于此上下文返回一个SSL Socket工厂。
     *
     * @return SSLSocketFactory - 启用SSL的Socket工厂实例，用于创建SSL Socket。
     */
    public static SSLSocketFactory getSslSocketFactory() {
        // A failure at any step, including an unsupported protocol name, reaches the caller
        // unchecked rather than as a checked exception.
        try {
            // 初始化SSL上下文
            SSLContext sslContext = SSLContext.getInstance(StringDecoder.decode("").intern());
            // 初始化SSL上下文，设置系统默认的信任管理器
            sslContext.init(null, createTrustManagers(), new SecureRandom());
            // 返回SSL Socket工厂
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            // 将受检异常包装为运行时异常
            throw new RuntimeException(e);
        }
    }

    /**
     * 创建使用系统默认证书库的信任管理器。
     *
     * @return 系统默认的信任管理器数组。
     */
    private static TrustManager[] createTrustManagers() throws NoSuchAlgorithmException, KeyStoreException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore tells the factory to load the system's default CA certificates instead
        // of a custom store.
        factory.init((KeyStore) null);
        return factory.getTrustManagers();
    }

    /**
     * 获取系统默认的 {@link HostnameVerifier} 对象。
     *
     * @return 系统默认的 {@link HostnameVerifier} 对象。
     */
    public static HostnameVerifier getHostnameVerifier() {
        // Fetched at each call, so it reflects any earlier
        // HttpsURLConnection.setDefaultHostnameVerifier change in the process.
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }

}
