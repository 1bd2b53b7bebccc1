/*
 * Uploads a local file as a multipart POST, retrying one failure, and builds or fetches signed
 * file URLs, all through one shared instance. uploadFile and uploadFileByPath enter doUpload with
 * a retry count of zero, and doUpload hands each Retrofit call to the inherited request helper,
 * whose ResultCallback2 chooses between retry, error and success. buildFileUrl assembles a
 * token-bearing URL locally, while resolveFileUrl builds a tokenless path and asks the server for
 * the final URL. Callers hear back only through UploadCallback or UrlCallback, and a null callback
 * is skipped.
 */
package app.upload;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import app.util.DateUtils;

import com.chat.base.base.WKBaseModel;
import com.chat.base.config.ApiConfig;
import com.chat.base.config.AccountManager;
import com.chat.base.net.entity.UploadFileUrl;
import com.chat.base.net.entity.UploadResultEntity;

import java.io.File;

import jsonconverter.FileUrlService;
import jsonconverter.ResultCallback2;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UploadModel extends WKBaseModel {

    private UploadModel() {
    }

    public static UploadModel getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * An empty url or path ends at once with onError and sends no request. currentRetry counts
     * attempts that have already failed.
     */
    private void doUpload(final String urlStr, final String path, final Object tag, final UploadCallback callback, final int currentRetry) {
        if (TextUtils.isEmpty(urlStr) || TextUtils.isEmpty(path)) {
            if (callback != null) {
                callback.onError();
            }
            return;
        }
        MediaType mediaType = MediaType.Companion.parse(StringDecoder.decode("").intern());
        File file = new File(path);
        // The part and its ProgressRequestBody wrapper, which receives the caller's tag, are
        // rebuilt on each attempt, so a retry reads the file from disk again.
        MultipartBody.Part multipartPart = MultipartBody.Part.createFormData(
                StringDecoder.decode("").intern(), file.getName(),
                new ProgressRequestBody(RequestBody.Companion.create(file, mediaType), tag));
        request(createService(UploadService.class).uploadFile(urlStr, multipartPart), new ResultCallback2<UploadResultEntity>() {
            @Override
            public void onFail(int code, String msg) {
                // The first failure is retried once on the main thread after a second
                if (currentRetry < 1) {
                    // Trace: attempt 0 fails and a retry is scheduled with currentRetry 1; if that
                    // also fails, 1 < 1 is false, so onError is called and nothing more is
                    // scheduled.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        UploadModel.this.doUpload(urlStr, path, tag, callback, currentRetry + 1);
                    }, 1000L);
                } else if (callback != null) {
                    callback.onError();
                }
            }

            @Override
            public void onSuccess(UploadResultEntity uploadResultEntity) {
                if (callback != null) {
                    // Only the entity's path field is forwarded, as the url argument of onSuccess.
                    callback.onSuccess(uploadResultEntity.path);
                }
            }
        });
    }

    /**
     * Returns null without any network call when filePath, channelId or the stored token is empty.
     * The path joins, each after the separator, the token, fileType as a number, channelId and the
     * current millis, followed by the extension mark and extension; for example, fileType 2
     * contributes the digit 2 between two separators.
     */
    public String buildFileUrl(String channelId, byte fileType, String filePath) {
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(channelId)) {
            return null;
        }
        String token = AccountManager.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            return null;
        }
        File file = new File(filePath);
        String fileName = file.getName();
        String extensionMark = StringDecoder.decode("").intern();
        // lastIndexOf picks the final mark, so only the last segment of a multi-part name becomes
        // the extension; with no mark, a fixed fallback string is used.
        int lastDot = fileName.lastIndexOf(extensionMark);
        String extension = lastDot >= 0 ? fileName.substring(lastDot + 1) : StringDecoder.decode("").intern();
        String sep = StringDecoder.decode("").intern();
        String signStr = sep + token + sep + ((int) fileType) + sep + channelId + sep + DateUtils.getInstance().currentMillis() + extensionMark + extension;
        return ApiConfig.baseUrl + StringDecoder.decode("").intern() + signStr;
    }

    public void resolveFileUrl(String channelId, byte fileType, String filePath, final UrlCallback callback) {
        if (TextUtils.isEmpty(filePath)) {
            if (callback != null) {
                callback.onResult(null, null);
            }
            return;
        }

        File file = new File(filePath);
        String fileName = file.getName();
        String extensionMark = StringDecoder.decode("").intern();
        int lastDot = fileName.lastIndexOf(extensionMark);
        // With no mark in the name, lastDot is -1 and substring(0) takes the whole file name as
        // the extension; there is no fallback here, unlike buildFileUrl.
        String extension = fileName.substring(lastDot + 1);
        String sep = StringDecoder.decode("").intern();
        // Same layout as buildFileUrl minus the token; both callbacks capture signStr, so the
        // caller receives it even when the lookup fails.
        String signStr = sep + ((int) fileType) + sep + channelId + sep + DateUtils.getInstance().currentMillis() + extensionMark + extension;
        String requestUrl = ApiConfig.baseUrl + StringDecoder.decode("").intern() + signStr;

        request(createService(FileUrlService.class).getFileUrl(requestUrl),
                new ResultCallback2<UploadFileUrl>() {
                    @Override
                    public void onSuccess(UploadFileUrl uploadFileUrl) {
                        if (callback != null) {
                            callback.onResult(uploadFileUrl.url, signStr);
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        if (callback != null) {
                            callback.onResult(null, signStr);
                        }
                    }
                });
    }

    /**
     * Starts doUpload at retry count 0, leaving exactly one retry.
     */
    public void uploadFile(String url, String filePath, Object tag, UploadCallback callback) {
        doUpload(url, filePath, tag, callback, 0);
    }

    /**
     * Uses the file path itself as the progress tag.
     */
    public void uploadFileByPath(String url, String filePath, UploadCallback callback) {
        uploadFile(url, filePath, filePath, callback);
    }

    /**
     * url is null for an empty path or a failed lookup; signStr is null only for the empty path.
     */
    public interface UrlCallback {
        void onResult(String url, String signStr);
    }

    public interface UploadCallback {
        void onSuccess(String url);

        void onError();
    }

    // Inner class
    private static abstract class InstanceHolder {
        /**
         * Created when InstanceHolder is first initialized, on the first getInstance call, and JVM
         * class initialization makes that happen once even across threads.
         */
        static final UploadModel instance = new UploadModel();
    }
}
