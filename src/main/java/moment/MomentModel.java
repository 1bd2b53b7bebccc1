/*
 * Wraps the MomentApi Retrofit endpoints behind one process-wide instance. Most public methods
 * build any JSON body they need, create the service with createService, and pass the resulting
 * Observable and the caller's ResultCallback2 to the inherited request method. JSON field names
 * come from StringDecoder at run time instead of literals. Two methods step outside this path.
 * uploadFile builds an upload URL from the configured base URL and the current uid, then hands it
 * to UploadModel. downloadFile fetches a URL on a new thread with its own OkHttpClient and writes
 * the body into the app cache directory. No mutable state is kept between calls.
 */
package moment;

import apkmanager.stringen.v1.StringDecoder;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.base.WKBaseModel;
import com.chat.base.config.ApiConfig;
import core.AppContext;
import com.chat.uikit.moments.entity.MomentMedia;

import app.chat.util.MediaUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import jsonconverter.ResultCallback2;

import app.upload.UploadModel;

/**
 * 朋友圈 Model
 * 封装所有朋友圈 API 请求，业务层通过此类调用
 */
public class MomentModel extends WKBaseModel {

    // ================================================================
    // 单例
    // ================================================================

    private abstract static class InstanceHolder {
        /**
         * The holder class is initialised only when getInstance first touches it, so the instance
         * is created lazily, and JVM class initialisation guarantees it is built once even under
         * concurrent first calls.
         */
        private static final MomentModel INSTANCE = new MomentModel();

        static MomentModel getInstance() {
            return INSTANCE;
        }
    }

    public static MomentModel getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Private so that the holder is the only place an instance can be constructed.
     */
    private MomentModel() {}

    // ================================================================
    // 朋友圈管理
    // ================================================================

    /**
     * 发布朋友圈
     */
    public void publishMoment(String content, List<MomentMedia> media,
                              int visibility, List<String> visibleUsers,
                              ResultCallback2 callback) {
        // The body carries the text, a media array of objects, a parallel array of the media paths
        // in the same order, the visibility int and the visible-user ids. For two media items,
        // mediaArray holds two objects and urlsArray holds their two paths in the same order.
        JSONObject params = new JSONObject();
        params.put(StringDecoder._se_v1("").intern(), content);

        com.alibaba.fastjson.JSONArray mediaArray = new com.alibaba.fastjson.JSONArray();
        com.alibaba.fastjson.JSONArray urlsArray = new com.alibaba.fastjson.JSONArray();
        // A null media list is not an error; both arrays are still put into the body, just empty.
        if (media != null) {
            for (MomentMedia m : media) {
                JSONObject mObj = new JSONObject();
                mObj.put(StringDecoder._se_v1("").intern(), m.kind);
                mObj.put(StringDecoder._se_v1("").intern(), m.path);
                // A missing thumbnail is replaced with an empty string so every media object has
                // the same set of keys.
                mObj.put(StringDecoder._se_v1("").intern(), m.thumb_path != null ? m.thumb_path : "");
                mObj.put(StringDecoder._se_v1("").intern(), m.duration);
                mediaArray.add(mObj);
                urlsArray.add(m.path);
            }
        }
        params.put(StringDecoder._se_v1("").intern(), mediaArray);
        params.put(StringDecoder._se_v1("").intern(), urlsArray);
        params.put(StringDecoder._se_v1("").intern(), visibility);
        com.alibaba.fastjson.JSONArray usersArray = new com.alibaba.fastjson.JSONArray();
        // A null visibleUsers list sends an empty array rather than omitting the key.
        if (visibleUsers != null) {
            usersArray.addAll(visibleUsers);
        }
        params.put(StringDecoder._se_v1("").intern(), usersArray);
        request(createService(MomentApi.class).publishMoment(params), callback);
    }

    /**
     * 编辑朋友圈
     */
    public void updateMoment(String momentId, String content, List<MomentMedia> media,
                             int visibility, List<String> visibleUsers,
                             ResultCallback2 callback) {
        // Builds exactly the same body layout as publishMoment but sends it with PUT to the
        // moment's own path, so any change to one body must be mirrored in the other.
        JSONObject params = new JSONObject();
        params.put(StringDecoder._se_v1("").intern(), content);

        com.alibaba.fastjson.JSONArray mediaArray = new com.alibaba.fastjson.JSONArray();
        com.alibaba.fastjson.JSONArray urlsArray = new com.alibaba.fastjson.JSONArray();
        if (media != null) {
            for (MomentMedia m : media) {
                JSONObject mObj = new JSONObject();
                mObj.put(StringDecoder._se_v1("").intern(), m.kind);
                mObj.put(StringDecoder._se_v1("").intern(), m.path);
                mObj.put(StringDecoder._se_v1("").intern(), m.thumb_path != null ? m.thumb_path : "");
                mObj.put(StringDecoder._se_v1("").intern(), m.duration);
                mediaArray.add(mObj);
                urlsArray.add(m.path);
            }
        }
        params.put(StringDecoder._se_v1("").intern(), mediaArray);
        params.put(StringDecoder._se_v1("").intern(), urlsArray);
        params.put(StringDecoder._se_v1("").intern(), visibility);
        com.alibaba.fastjson.JSONArray usersArray = new com.alibaba.fastjson.JSONArray();
        if (visibleUsers != null) {
            usersArray.addAll(visibleUsers);
        }
        params.put(StringDecoder._se_v1("").intern(), usersArray);
        request(createService(MomentApi.class).updateMoment(momentId, params), callback);
    }

    /**
     * 删除朋友圈
     */
    public void deleteMoment(String momentId, ResultCallback2 callback) {
        // Plain pass-through: the id goes into the URL path unchanged and the server's
        // CommonResponse is delivered to the callback.
        request(createService(MomentApi.class).deleteMoment(momentId), callback);
    }

    /**
     * 获取朋友圈列表
     */
    public void getMoments(int pageIndex, int pageSize, ResultCallback2 callback) {
        // Page index and size are forwarded as query parameters without range checks; whatever the
        // server does with zero or negative values applies.
        request(createService(MomentApi.class).getMoments(pageIndex, pageSize), callback);
    }

    /**
     * 获取朋友圈详情
     */
    public void getMoment(String momentId, ResultCallback2 callback) {
        request(createService(MomentApi.class).getMoment(momentId), callback);
    }

    // ================================================================
    // 点赞
    // ================================================================

    /**
     * 点赞
     */
    public void likeMoment(String momentId, ResultCallback2 callback) {
        request(createService(MomentApi.class).likeMoment(momentId), callback);
    }

    /**
     * 取消点赞
     */
    public void unlikeMoment(String momentId, ResultCallback2 callback) {
        request(createService(MomentApi.class).unlikeMoment(momentId), callback);
    }

    // ================================================================
    // 评论
    // ================================================================

    /**
     * 发表评论
     */
    public void addComment(String momentId, String content, String replyCommentId,
                           String replyToUid, ResultCallback2 callback) {
        JSONObject params = new JSONObject();
        params.put(StringDecoder._se_v1("").intern(), content);
        // Null reply ids are sent as empty strings, so a top-level comment and a reply use the
        // same keys and differ only in these values.
        params.put(StringDecoder._se_v1("").intern(),
                replyCommentId != null ? replyCommentId : "");
        params.put(StringDecoder._se_v1("").intern(),
                replyToUid != null ? replyToUid : "");
        request(createService(MomentApi.class).addComment(momentId, params), callback);
    }

    /**
     * 删除评论
     */
    public void deleteComment(String momentId, String commentId, ResultCallback2 callback) {
        request(createService(MomentApi.class).deleteComment(momentId, commentId), callback);
    }

    // ================================================================
    // 通知
    // ================================================================

    /**
     * 获取通知列表
     */
    public void getNotifications(int pageIndex, int pageSize, ResultCallback2 callback) {
        request(createService(MomentApi.class).getNotifications(pageIndex, pageSize), callback);
    }

    /**
     * 获取未读数
     */
    public void getUnreadCount(ResultCallback2 callback) {
        request(createService(MomentApi.class).getUnreadCount(), callback);
    }

    /**
     * 标记已读
     */
    public void markNotificationsRead(boolean readAll, List<String> notificationIds,
                                      ResultCallback2 callback) {
        JSONObject params = new JSONObject();
        // The readAll flag and the id list are sent together without any cross-check, so the
        // server decides how they combine; a null id list becomes an empty array.
        params.put(StringDecoder._se_v1("").intern(), readAll);
        com.alibaba.fastjson.JSONArray notifArray = new com.alibaba.fastjson.JSONArray();
        if (notificationIds != null) {
            notifArray.addAll(notificationIds);
        }
        params.put(StringDecoder._se_v1("").intern(), notifArray);
        request(createService(MomentApi.class).markNotificationsRead(params), callback);
    }

    // ================================================================
    // 封面
    // ================================================================

    /**
     * 获取封面
     */
    public void getCover(String uid, ResultCallback2 callback) {
        request(createService(MomentApi.class).getCover(uid), callback);
    }

    /**
     * 更新我的封面
     */
    public void updateCover(String filePath, ResultCallback2 callback) {
        JSONObject params = new JSONObject();
        // Only the given path string is placed in the body; this method reads and uploads no file
        // itself.
        params.put(StringDecoder._se_v1("").intern(), filePath);
        request(createService(MomentApi.class).updateCover(params), callback);
    }

    // ================================================================
    // 搜索
    // ================================================================

    /**
     * 搜索朋友圈
     */
    public void searchMoments(String query, int pageIndex, int pageSize,
                              ResultCallback2 callback) {
        // Shares the queryMoments endpoint with getUserMoments; the author uid is passed as null,
        // and Retrofit leaves null @Query values out of the URL, so only the search text and
        // paging are sent.
        request(createService(MomentApi.class).queryMoments(pageIndex, pageSize, null, query), callback);
    }

    /**
     * 获取搜索历史
     */
    public void getSearchHistory(ResultCallback2 callback) {
        request(createService(MomentApi.class).getSearchHistory(), callback);
    }

    /**
     * 清空搜索历史
     */
    public void clearSearchHistory(ResultCallback2 callback) {
        request(createService(MomentApi.class).clearSearchHistory(), callback);
    }

    // ================================================================
    // 点赞用户
    // ================================================================

    /**
     * 获取点赞用户列表
     */
    public void getLikes(String momentId, ResultCallback2 callback) {
        request(createService(MomentApi.class).getLikes(momentId), callback);
    }

    // ================================================================
    // 获取用户朋友圈（个人页）
    // ================================================================

    /**
     * 获取指定用户的朋友圈列表
     */
    public void getUserMoments(String uid, int pageIndex, int pageSize, ResultCallback2 callback) {
        // The mirror case of searchMoments: the author uid is set and the search text is null, so
        // the q parameter is dropped from the request.
        request(createService(MomentApi.class).queryMoments(pageIndex, pageSize, uid, null), callback);
    }

    // ================================================================
    // 媒体上传
    // ================================================================

    /**
     * 上传本地文件，上传地址由当前用户 uid 与文件名拼出
     */
    public void uploadFile(String filePath, String fileName, UploadCallback callback) {
        // The uid is read at call time, so an upload started after an account switch targets the
        // new user's path.
        String uid = com.chat.base.config.AccountManager.getInstance().getUid();
        // The URL is joined by plain concatenation of base URL, a decoded segment, uid, another
        // decoded segment and fileName, with no escaping of fileName.
        String url = com.chat.base.config.ApiConfig.baseUrl + StringDecoder._se_v1("").intern() + uid + StringDecoder._se_v1("").intern() + fileName;
        UploadModel.getInstance().uploadFileByPath(url, filePath,
                new UploadModel.UploadCallback() {
                    @Override public void onSuccess(String url) {
                        // Both callback paths tolerate a null callback, so callers may fire an
                        // upload without listening for the result.
                        if (callback != null) callback.onSuccess(url);
                    }

                    @Override public void onError() {
                        if (callback != null) callback.onError();
                    }
                });
    }

    /** 上传结果回调 */
    public interface UploadCallback {
        /**
         * Receives the URL string that UploadModel reports on success, which is not necessarily
         * the URL built above.
         */
        void onSuccess(String url);
        void onError();
    }

    /**
     * 下载文件到本地缓存
     */
    public void downloadFile(String remoteUrl, DownloadCallback callback) {
        // Each call starts its own raw thread, so onSuccess2 and onError run on that background
        // thread and callers must switch threads before touching UI.
        new Thread(() -> {
            try {
                // 处理 URL
                String finalUrl = MediaUtils.normalizeUrl(remoteUrl);

                // A fresh client is built per download with a 60 s connect timeout and a long 300
                // s read timeout, so large media can stream slowly without aborting.
                OkHttpClient client = new OkHttpClient.Builder()
                        .addInterceptor(chain -> {
                            Request.Builder requestBuilder = chain.request().newBuilder();
                            // the session token goes to the app's own server alone
                            if (chain.request().url().host().equals(HttpUrl.get(ApiConfig.baseUrl).host())) {
                                // A null token is sent as an empty header value rather than
                                // skipping the header.
                                String token = com.chat.base.config.AccountManager.getInstance().getToken() == null ? "" : com.chat.base.config.AccountManager.getInstance().getToken();
                                requestBuilder.addHeader(StringDecoder._se_v1("").intern(), token);
                            }
                            return chain.proceed(requestBuilder.build());
                        })
                        .connectTimeout(60L, TimeUnit.SECONDS)
                        .readTimeout(300L, TimeUnit.SECONDS)
                        .build();

                Request request = new Request.Builder().url(finalUrl).build();
                Response response = client.newCall(request).execute();

                // A download counts as successful only if there is a response with a 2xx code and
                // a body; anything else falls to the error branch.
                if (response != null && response.isSuccessful() && response.body() != null) {
                    // The cache name combines the current time in milliseconds with the absolute
                    // hash of the original URL, so repeated downloads of the same URL produce
                    // separate files instead of overwriting one another.
                    String fileName = StringDecoder._se_v1("").intern() + System.currentTimeMillis() + StringDecoder._se_v1("").intern()
                            + Math.abs(remoteUrl.hashCode());
                    File file = new File(AppContext.getInstance().getContext().getCacheDir(), fileName);
                    try (InputStream is = response.body().byteStream();
                         FileOutputStream fos = new FileOutputStream(file)) {
                        byte[] buf = new byte[8192];
                        int len;
                        // Copies in 8 KB chunks until read returns zero or -1; try-with-resources
                        // closes both streams before the response itself is closed.
                        while ((len = is.read(buf)) > 0) {
                            fos.write(buf, 0, len);
                        }
                    }
                    response.close();
                    // The callback is invoked only after the file is fully written and closed, so
                    // the File it receives is complete.
                    callback.onSuccess2(file);
                } else {
                    // The response is closed here too, so a failed status does not leak the
                    // connection before the error is reported.
                    if (response != null) response.close();
                    callback.onError(StringDecoder._se_v1("").intern());
                }
            } catch (Exception e) {
                // Any exception, including network or file-write failures, ends up here; when the
                // exception has no message, a decoded fallback text is passed instead of null.
                callback.onError(e.getMessage() != null ? e.getMessage() : StringDecoder._se_v1("").intern());
            }
        }).start();
    }

    /**
     * 下载文件回调
     */
    public interface DownloadCallback {
        /**
         * onSuccess2 receives the cached file from the app cache directory, and onError receives a
         * message string; both are called on the download thread.
         */
        void onSuccess2(File file);
        void onError(String message);
    }
}
