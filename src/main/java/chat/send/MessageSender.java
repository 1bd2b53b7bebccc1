/*
 * Sends chat messages through the WuKongIM SDK and uploads the files that media messages need
 * before the SDK sends them. Outgoing messages go through sendWithOptions2: it validates the
 * message, fills in defaults, posts a SendChannelOptions event and hands the content to the SDK.
 * Any failure shows a toast and marks the message failed in memory and in the message database.
 * Uploads enter through the SDK listener with retry set to false, so each failed step can run once
 * more with retry true before the upload is reported as failed. Upload callbacks write the
 * resulting URLs into the message content, so a rerun skips parts that are already uploaded.
 */
package chat.send;

import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Log;

import apkmanager.stringen.v1.StringDecoder;

import app.util.ToastUtils;
import app.util.MessageValidator;

import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.db.MsgDbManager;
import com.xinbida.wukongim.entity.WKChannel;
import com.xinbida.wukongim.entity.WKMsg;
import com.xinbida.wukongim.entity.WKSendOptions;
import com.xinbida.wukongim.interfaces.IUploadAttacResultListener;
import com.xinbida.wukongim.msgmodel.WKMediaMessageContent;
import com.xinbida.wukongim.msgmodel.WKMessageContent;
import com.xinbida.wukongim.msgmodel.WKVideoContent;

import core.AppContext;

import java.io.File;
import java.util.List;
import java.util.UUID;

import app.chat.ui.SendChannelOptions;

import app.upload.UploadModel;

import res.StringIds;

import bus.EventBus;

/**
 * 消息发送工具类（单例）
 */

public class MessageSender {

    /**
     * Bound to the main looper, so the staggered sends from sendBatch run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The instance is created when this holder class is first loaded, which happens on the first
     * getInstance call; the JVM's class initialisation makes that creation thread-safe.
     */
    private abstract static class SenderHolder {
        private final static MessageSender instance = new MessageSender();

        static MessageSender getInstance() {
            return instance;
        }
    }

    public static MessageSender getInstance() {
        return SenderHolder.getInstance();
    }

    private MessageSender() {
    }

    public void sendMessage(WKMsg msg) {
        sendWithOptions2(msg, null);
    }

    /**
     * The options object passed in is changed in place, because its robotID is filled from the
     * message when empty.
     */
    public void sendWithOptions2(WKMsg msg, WKSendOptions options) {
        if (msg == null) return;
        try {
            // A message that fails validation is thrown into the catch block, so it gets the same
            // toast and failed status as an SDK error.
            if (!validateMsg(msg)) throw new IllegalArgumentException();

            if (options == null) options = new WKSendOptions();
            if (TextUtils.isEmpty(options.robotID)) {
                options.robotID = msg.robotID;
            }

            WKChannel channelInfo = msg.getChannelInfo();
            // Falls back to a bare channel built from the message's channelID and channelType when
            // the message carries no channel object.
            if (channelInfo == null) {
                channelInfo = new WKChannel(msg.channelID, msg.channelType);
            }
            // The event is posted before the SDK send, so subscribers see the channel and options
            // first.
            EventBus.getInstance()
                    .post(StringDecoder._se_v1("")
                            .intern(), new SendChannelOptions(channelInfo, options));
            WKIM.getInstance().getMsgManager()
                    .sendWithOptions(msg.baseContentMsgModel,
                            channelInfo, options);

        } catch (Exception e) {
            String error = StringDecoder._se_v1("")
                    .intern() + msg.clientSeq
                    + StringDecoder._se_v1("").intern()
                    + e.getClass().getSimpleName();
            Log.e(StringDecoder._se_v1("")
                    .intern(), error, e);
            // No exception leaves this method. Every failure ends here with a toast and the
            // message marked failed.
            showToastRes(StringIds.sendFailed);
            markMsgFailed(msg);
        }
    }

    /**
     * The list is raw and each element is cast to PendingMessage, so any other element type throws
     * ClassCastException here. Sends are staggered by 150 ms per index: items 0, 1 and 3 run after
     * 0, 150 and 450 ms.
     */
    public void sendBatch(List pendingList) {
        if (pendingList == null || pendingList.isEmpty()) return;
        int count = pendingList.size();
        for (int i = 0; i < count; i++) {
            PendingMessage pendingMessage = (PendingMessage) pendingList.get(i);
            // Each item gets its own delayed post, so a failing item does not stop the later ones.
            handler.postDelayed(() -> sendPendingMessage(pendingMessage), i * 150L);
        }
    }

    /**
     * When validation fails, only a toast is shown (the video-specific one for WKVideoContent).
     * The message status and the database are left unchanged.
     */
    public void resend(WKMsg msg) {
        if (msg == null) return;
        if (!validateMsg(msg)) {
            showToastRes(msg.baseContentMsgModel instanceof WKVideoContent ? StringIds.videoResendFailed : StringIds.resendFailed);
            return;
        }
        // Resets the status from the failed value 2 that markMsgFailed sets before sending the
        // message again.
        msg.status = 0;
        sendMessage(msg);
    }

    public boolean validateMsg(WKMsg msg) {
        return MessageValidator.isValid(msg);
    }

    /** Hands the IM SDK the upload of a media message's file, done before it sends the message. */
    public void registerUploadAttachListener() {
        WKIM.getInstance().getMsgManager().addOnUploadAttachListener(this::uploadAttachmentNoRetry);
    }

    /**
     * Starts each SDK-requested upload with retry false, which allows exactly one retry through
     * retryOrFail.
     */
    void uploadAttachmentNoRetry(WKMsg msg, IUploadAttacResultListener listener) {
        uploadAttachment(msg, listener, false);
    }

    /**
     * A null pending item, channel or content is skipped silently, with no toast and no failed
     * status.
     */
    private void sendPendingMessage(PendingMessage pendingMessage) {
        try {
            if (pendingMessage == null || pendingMessage.channel == null || pendingMessage.content == null)
                return;

            // Builds a fresh WKMsg from the pending channel and content; the content's type is
            // copied so uploadAttachment can route on msg.type.
            WKMsg msg = new WKMsg();
            msg.channelID = pendingMessage.channel.channelID;
            msg.channelType = pendingMessage.channel.channelType;
            msg.type = pendingMessage.content.type;
            msg.baseContentMsgModel = pendingMessage.content;

            sendWithOptions2(msg, pendingMessage.options);
        } catch (Exception e) {
            String error = StringDecoder._se_v1("")
                    .intern() + e.getClass().getSimpleName();
            Log.e(StringDecoder._se_v1("")
                    .intern(), error, e);
        }
    }

    /**
     * The retry flag marks a second attempt; retryOrFail fails at once when it is true instead of
     * retrying again. A message type with no matching case gets no callback on the listener.
     */
    private void uploadAttachment(WKMsg msg, IUploadAttacResultListener listener, boolean retry) {
        switch (msg.type) {
            // types whose content is a WKMediaMessageContent
            case 2:
            case 3:
            case 4:
            case 6:
            case 8:
                WKMediaMessageContent mediaContent = (WKMediaMessageContent) msg.baseContentMsgModel;
                // A URL already on the content means the file was uploaded earlier, for example
                // before a retry, so success is reported without a new upload.
                if (!TextUtils.isEmpty(mediaContent.url)) {
                    listener.onUploadResult(true, mediaContent);
                    return;
                }
                // A file over 50 MB is refused before any upload, and the message status is not
                // changed; a missing file passes this check.
                if (isOver50Mb(mediaContent.localPath)) {
                    ToastUtils.getInstance().showErrorToast(AppContext.getInstance().getContext()
                            .getString(StringIds.fileTooLarge));
                    listener.onUploadResult(false, mediaContent);
                    return;
                }
                if (!TextUtils.isEmpty(mediaContent.localPath)) {
                    // If a path can be built directly the file is uploaded with it. Otherwise the
                    // path is resolved asynchronously and handleMediaCheck continues the upload.
                    String uploadPath = UploadModel.getInstance()
                            .buildFileUrl(msg.channelID, msg.channelType, mediaContent.localPath);
                    if (!TextUtils.isEmpty(uploadPath)) {
                        UploadModel.getInstance()
                                .uploadFile(uploadPath, mediaContent.localPath, msg.clientSeq, new UploadModel.UploadCallback() {
                                    @Override
                                    public void onSuccess(String url) {
                                        mediaContent.url = url;
                                        listener.onUploadResult(true, mediaContent);
                                    }

                                    @Override
                                    public void onError() {
                                        // Retries by running the whole uploadAttachment flow again
                                        // with retry true.
                                        retryFailure(MessageSender.this, msg, listener, retry, () -> retryUpload(msg, listener));
                                    }
                                });
                    } else {
                        UploadModel.getInstance()
                                .resolveFileUrl(msg.channelID, msg.channelType, mediaContent.localPath, (path, fileName) -> handleMediaCheck(mediaContent, msg, listener, retry, path, fileName));
                    }
                } else {
                    // No URL and no local path leaves nothing to upload, so the upload fails at
                    // once with no retry.
                    failUpload(msg, listener);
                }
                break;
            // video: the cover and the video file are uploaded separately
            case 5:
                WKVideoContent videoContent = (WKVideoContent) msg.baseContentMsgModel;
                // The video file is limited to 500 MB and its cover to 50 MB; either limit refuses
                // the upload before any network work.
                if (isOver500Mb(videoContent.localPath) || isOver50Mb(videoContent.coverLocalPath)) {
                    ToastUtils.getInstance().showErrorToast(AppContext.getInstance().getContext()
                            .getString(StringIds.videoTooLarge));
                    listener.onUploadResult(false, msg.baseContentMsgModel);
                    return;
                }
                // The cover is uploaded before the video. On a retry a cover already uploaded
                // keeps its URL, so only the video is sent again.
                if (TextUtils.isEmpty(videoContent.cover) || TextUtils.isEmpty(videoContent.url)) {
                    if (TextUtils.isEmpty(videoContent.cover)) {
                        // No cover URL and no local cover file is a hard failure with no retry.
                        if (TextUtils.isEmpty(videoContent.coverLocalPath)) {
                            showGenericError();
                            markMsgFailed(msg);
                            listener.onUploadResult(false, msg.baseContentMsgModel);
                        } else {
                            UploadModel.getInstance().resolveFileUrl(msg.channelID, msg.channelType, videoContent.coverLocalPath, (path, fileName) -> handleCoverCheck(videoContent, msg, listener, retry, path, fileName));
                        }
                    } else {
                        uploadVideo(videoContent, msg, listener, retry);
                    }
                } else {
                    // Both URLs are already set, so the content is reported as ready without
                    // uploading.
                    listener.onUploadResult(true, msg.baseContentMsgModel);
                }
                break;

        }
    }

    /**
     * Called with the asynchronously resolved upload path; an empty path counts as a failure and
     * goes through retryOrFail.
     */
    private void handleMediaCheck(WKMediaMessageContent content, WKMsg msg, IUploadAttacResultListener listener, boolean retry, String path, String fileName) {
        if (!TextUtils.isEmpty(path)) {
            UploadModel.getInstance()
                    .uploadFile(path, content.localPath, msg.clientSeq, new MediaUploadCallback(this, content, listener, msg, retry));
        } else {
            retryOrFail(msg, listener, retry, () -> retryUpload(msg, listener));
        }
    }

    /**
     * Static nested class that keeps its own MessageSender reference and reaches the sender's
     * private methods through the static helpers near the end of the class.
     */
    private static class MediaUploadCallback implements UploadModel.UploadCallback {
        final WKMediaMessageContent content;
        final IUploadAttacResultListener listener;
        final WKMsg msg;
        final boolean retry;
        final MessageSender sender;

        MediaUploadCallback(MessageSender sender, WKMediaMessageContent content, IUploadAttacResultListener listener, WKMsg msg, boolean retry) {
            this.sender = sender;
            this.content = content;
            this.listener = listener;
            this.msg = msg;
            this.retry = retry;
        }

        @Override
        public void onSuccess(String url) {
            content.url = url;
            listener.onUploadResult(true, content);
        }

        @Override
        public void onError() {
            // A failed upload reruns uploadAttachment through resumeUpload with retry true. A
            // second failure calls failUpload.
            retryFailure(sender, msg, listener, retry, () -> retryUpload(msg, listener));
        }

        private void retryUpload(WKMsg msg, IUploadAttacResultListener listener) {
            resumeUpload(sender, msg, listener, true);
        }
    }

    private void retryUpload(WKMsg msg, IUploadAttacResultListener listener) {
        uploadAttachment(msg, listener, true);
    }

    /**
     * The cover is uploaded under an identifier built from a random UUID rather than the message's
     * clientSeq. That keeps it separate from the video upload, which uses clientSeq.
     */
    private void handleCoverCheck(WKVideoContent content, WKMsg msg, IUploadAttacResultListener listener, boolean retry, String path, String fileName) {
        if (!TextUtils.isEmpty(path)) {
            UploadModel.getInstance()
                    .uploadFile(path, content.coverLocalPath,
                            UUID.randomUUID()
                                    .toString()
                                    .replaceAll(StringDecoder._se_v1("")
                                                    .intern(),
                                            ""),
                            new VideoCoverUploadCallback(this, content, msg, listener, retry));
        } else {
            // A path that cannot be resolved restarts the whole attachment flow with retry true.
            retryOrFail(msg, listener, retry, () -> retryUploadAttachment(msg, listener));
        }
    }

    private static class VideoCoverUploadCallback implements UploadModel.UploadCallback {
        final WKVideoContent content;
        final WKMsg msg;
        final IUploadAttacResultListener listener;
        final boolean retry;
        final MessageSender sender;

        VideoCoverUploadCallback(MessageSender sender, WKVideoContent content, WKMsg msg, IUploadAttacResultListener listener, boolean retry) {
            this.sender = sender;
            this.content = content;
            this.msg = msg;
            this.listener = listener;
            this.retry = retry;
        }

        @Override
        public void onSuccess(String url) {
            // Stores the cover URL first, then continues with the video upload. A later retry then
            // skips the cover.
            content.cover = url;
            resumeVideoUpload(sender, content, msg, listener, retry);
        }

        @Override
        public void onError() {
            // A failed cover upload reruns uploadAttachment; the cover is still empty, so the
            // cover is tried again.
            retryFailure(sender, msg, listener, retry, () -> resumeUpload(msg, listener));
        }

        private void resumeUpload(WKMsg msg, IUploadAttacResultListener listener) {
            MessageSender.resumeUpload(sender, msg, listener, true);
        }
    }

    private void retryUploadAttachment(WKMsg msg, IUploadAttacResultListener listener) {
        uploadAttachment(msg, listener, true);
    }

    /**
     * Uploads the video file itself, keyed by the message's clientSeq, once its path has been
     * resolved.
     */
    private void handleVideoCheck(WKMsg msg, IUploadAttacResultListener listener, boolean retry, WKVideoContent content, String path, String fileName) {
        if (!TextUtils.isEmpty(path)) {
            UploadModel.getInstance()
                    .uploadFile(path, content.localPath, msg.clientSeq, new VideoUploadCallback(this, content, listener, msg, retry));
        } else {
            retryOrFail(msg, listener, retry, () -> retryVideoUpload(content, msg, listener));
        }
    }

    private static class VideoUploadCallback implements UploadModel.UploadCallback {
        final WKVideoContent content;
        final IUploadAttacResultListener listener;
        final WKMsg msg;
        final boolean retry;
        final MessageSender sender;

        VideoUploadCallback(MessageSender sender, WKVideoContent content, IUploadAttacResultListener listener, WKMsg msg, boolean retry) {
            this.sender = sender;
            this.content = content;
            this.listener = listener;
            this.msg = msg;
            this.retry = retry;
        }

        @Override
        public void onSuccess(String url) {
            content.url = url;
            listener.onUploadResult(true, content);
        }

        @Override
        public void onError() {
            // A failed video upload reruns only uploadVideo with retry true, keeping the cover URL
            // already stored.
            retryFailure(sender, msg, listener, retry, () -> resumeVideoUpload(content, msg, listener));
        }

        private void resumeVideoUpload(WKVideoContent content, WKMsg msg, IUploadAttacResultListener listener) {
            MessageSender.resumeVideoUpload(sender, content, msg, listener, true);
        }
    }

    private void retryVideoUpload(WKVideoContent content, WKMsg msg, IUploadAttacResultListener listener) {
        uploadVideo(content, msg, listener, true);
    }

    /**
     * Reached only after the cover URL is set. A missing local video path is a hard failure.
     */
    private void uploadVideo(WKVideoContent content, WKMsg msg, IUploadAttacResultListener listener, boolean retry) {
        if (!TextUtils.isEmpty(content.localPath)) {
            UploadModel.getInstance()
                    .resolveFileUrl(msg.channelID, msg.channelType, content.localPath, (path, fileName) -> handleVideoCheck(msg, listener, retry, content, path, fileName));
        } else {
            showGenericError();
            markMsgFailed(msg);
            listener.onUploadResult(false, content);
        }
    }

    /**
     * With retry already true the upload fails; otherwise the failing clientSeq is logged and the
     * single retry action runs.
     */
    private void retryOrFail(WKMsg msg, IUploadAttacResultListener listener, boolean retry, Runnable retryAction) {
        if (retry) {
            failUpload(msg, listener);
        } else {
            Log.e("", "" + msg.clientSeq);
            retryAction.run();
        }
    }

    /**
     * Sets status 2 on the in-memory message even when no database row can be updated. A clientSeq
     * of 0 skips the database write.
     */
    private void markMsgFailed(WKMsg msg) {
        if (msg == null) return;
        msg.status = 2;
        if (msg.clientSeq == 0) return;
        try {
            MsgDbManager.getInstance()
                    .updateMsgStatus(msg.clientSeq, 2);
        } catch (Exception e) {
            String error = StringDecoder._se_v1("")
                    .intern() + msg.clientSeq
                    + StringDecoder._se_v1("")
                    .intern()
                    + e.getClass().getSimpleName();
            Log.e(StringDecoder._se_v1("")
                    .intern(), error, e);
        }
    }

    private void failUpload(WKMsg msg, IUploadAttacResultListener listener) {
        // Type 5 is the video case handled in uploadAttachment, so it gets the video upload toast
        // instead of the general one.
        if (msg.type == 5) {
            showGenericError();
        } else {
            showToastRes(StringIds.uploadFailed);
        }
        markMsgFailed(msg);
        listener.onUploadResult(false, msg.baseContentMsgModel);
    }

    /**
     * Makes a deep copy by writing the content to a Parcel and reading it back. It then clears the
     * reply, mentionAll and mentionInfo, so the copy carries no quote or mentions.
     */
    public static WKMessageContent cloneContent(WKMessageContent original) {
        if (original == null) return null;
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeParcelable(original, 0);
            // The read position must be rewound to 0 after writing, or readParcelable would start
            // past the written data.
            parcel.setDataPosition(0);
            WKMessageContent copy = (WKMessageContent) parcel.readParcelable(WKMessageContent.class.getClassLoader());
            if (copy != null) {
                copy.reply = null;
                copy.mentionAll = 0;
                copy.mentionInfo = null;
            }
            return copy;
        } catch (Exception e) {
            Log.e(StringDecoder._se_v1("")
                            .intern(),
                    StringDecoder._se_v1("")
                            .intern() + e.getClass()
                            .getSimpleName(), e);
            // A failed copy returns null, just as a null input does, so callers must handle null.
            return null;
        } finally {
            // The Parcel is recycled on every path, including the failure path.
            parcel.recycle();
        }
    }

    private void showToastRes(int resId) {
        ToastUtils.getInstance()
                .showErrorToast(AppContext.getInstance().getContext()
                        .getString(resId));
    }

    private void showGenericError() {
        ToastUtils.getInstance()
                .showErrorToast(AppContext.getInstance().getContext()
                        .getString(StringIds.videoUploadFailed));
    }

    /**
     * These static helpers let the static callback classes call the sender's private instance
     * methods through the sender reference each callback holds.
     */
    private static void resumeUpload(MessageSender sender, WKMsg msg, IUploadAttacResultListener listener, boolean retry) {
        sender.uploadAttachment(msg, listener, retry);
    }

    private static void retryFailure(MessageSender sender, WKMsg msg, IUploadAttacResultListener listener, boolean retry, Runnable retryAction) {
        sender.retryOrFail(msg, listener, retry, retryAction);
    }

    private static void resumeVideoUpload(MessageSender sender, WKVideoContent content, WKMsg msg, IUploadAttacResultListener listener, boolean retry) {
        sender.uploadVideo(content, msg, listener, retry);
    }

    /**
     * 50 * 1024 * 1024 is 52,428,800 bytes; only a file strictly larger fails. An empty path or a
     * missing file returns false.
     */
    private boolean isOver50Mb(String path) {
        if (TextUtils.isEmpty(path)) return false;

        long MAX_FILE_SIZE_50_MB = 50 * 1024 * 1024;
        File file = new File(path);
        return file.exists() && file.length() > MAX_FILE_SIZE_50_MB;
    }

    private boolean isOver500Mb(String path) {
        if (TextUtils.isEmpty(path)) return false;

        // 500 * 1024 * 1024 is 524,288,000, which still fits in an int before it widens to long,
        // so the limit does not overflow.
        long MAX_FILE_SIZE_500_MB = 500 * 1024 * 1024;
        File file = new File(path);
        return file.exists() && file.length() > MAX_FILE_SIZE_500_MB;
    }
}
