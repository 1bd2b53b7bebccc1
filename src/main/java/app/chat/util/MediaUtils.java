/*
 * Prepares media references for loading. It copies a content Uri into the app cache, and it maps a
 * photo string to something an image loader can take. normalizeUrl expands relative values into
 * full addresses through ApiConfig. toMediaModel checks that normalized result and picks one of
 * three outputs: an ImageModel that carries the account token as a request header, a File for
 * local paths, or the plain address.
 */
package app.chat.util;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import apkmanager.stringen.v1.H264ec052;

import com.chat.base.config.AccountManager;
import com.chat.base.config.ApiConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import image.HttpConfig;
import image.ImageModel;

public abstract class MediaUtils {

    /**
     * 将 Uri 内容复制到缓存目录，返回缓存文件；失败返回 null。
     */
    public static File copyUriToCache(Context context, Uri uri, String cachePrefix) {
        // Any exception during lookup, open or copy is caught and reported as a null return.
        try {
            ContentResolver cr = context.getContentResolver();
            String mime = cr.getType(uri);
            // Default extension, used when the MIME type is unknown or maps to no extension.
            String ext = H264ec052._se_v1("").intern();
            if (mime != null) {
                String mapped = MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
                if (!TextUtils.isEmpty(mapped)) ext = mapped;
            }
            // The millisecond timestamp in the name keeps repeated copies with the same prefix
            // apart.
            File outFile = new File(context.getCacheDir(), cachePrefix + System.currentTimeMillis() + "" + ext);
            try (InputStream in = cr.openInputStream(uri);
                    OutputStream out = new FileOutputStream(outFile)) {
                // openInputStream may return null. By this point the output file has already been
                // created, empty, by the FileOutputStream.
                if (in == null) return null;
                byte[] buf = new byte[8192];
                int len;
                // Copies in 8 KB chunks until read returns -1 at end of stream.
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            }
            return outFile;
        } catch (Exception e) {
            return null;
        }
    }

    /** 是否为需要带请求头加载的地址。 */
    public static boolean isMarkedUrl(String photo) {
        return !TextUtils.isEmpty(photo) && photo.contains(H264ec052._se_v1("").intern());
    }

    /** 是否为本地文件路径。 */
    public static boolean isLocalPath(String value) {
        return !TextUtils.isEmpty(value) && value.startsWith(H264ec052._se_v1("").intern());
    }

    /**
     * 将地址转换为可加载模型：
     * 需要请求头的地址 → ImageModel；本地路径 → File；其它 → 规范化后的地址。
     */
    public static Object toMediaModel(String photo) {
        // The marker check uses the normalized address, while the local-path check below uses the
        // raw photo value.
        String url = normalizeUrl(photo);
        if (isMarkedUrl(url)) {
            HttpConfig.HttpConfigBuilder builder = new HttpConfig.HttpConfigBuilder();
            // A missing token is sent as an empty header value rather than left out.
            String token = AccountManager.getInstance().getToken() == null ? "" : AccountManager.getInstance().getToken();
            HttpConfig config = builder
                    .addHeader(H264ec052._se_v1("").intern(), token)
                    .build();
            return new ImageModel(url, config);
        } else if (isLocalPath(photo)) return new File(photo);
        else return url;
    }

    /** 规范化地址：补全为完整地址，部分地址经 URL 编码后拼接到 baseUrl 后。 */
    public static String normalizeUrl(String url) {
        String separator = H264ec052._se_v1("").intern();
        // Null or empty input is returned unchanged, so callers can get null back.
        if (TextUtils.isEmpty(url)) return url;
        // A value that already starts with either of these two prefixes is treated as complete and
        // returned as is.
        if (!url.startsWith(H264ec052._se_v1("").intern()) && !url.startsWith(
                H264ec052._se_v1("").intern()
        )) {
            // Values with this prefix are URL-encoded as a whole and appended to baseUrl after the
            // separator. If the charset is unsupported, the raw value is appended instead.
            if (url.startsWith(H264ec052._se_v1("").intern())) {
                try {
                    return ApiConfig.baseUrl + separator + URLEncoder.encode(url, H264ec052._se_v1("").intern());
                } catch (UnsupportedEncodingException e) {
                    return ApiConfig.baseUrl + separator + url;
                }
            }
            // Every other relative value is expanded by ApiConfig.getFullUrl.
            url = ApiConfig.getFullUrl(url);
        }
        return url;
    }
}
