/*
 * Finds the first video-kind media in a moment, downloads it through MomentModel, and opens the
 * downloaded file in VideoPlayerActivity. Both download callbacks post their work to the host
 * activity's UI thread, either starting the player or showing a warning toast with the error
 * message.
 */
package app.chat.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import apkmanager.stringen.v1.H264ec052;

import app.res.ids2.StringIds2;
import app.util.ToastUtils;

import com.chat.uikit.chat.video.VideoPlayerActivity;
import com.chat.uikit.moments.entity.Moment;
import com.chat.uikit.moments.entity.MomentMedia;

import java.io.File;

import moment.MomentModel;

public abstract class MomentVideoOpener {

    /** 查找动态中第一个视频并打开播放；无视频则静默忽略。 */
    public static void openFirstVideo(Activity host, Moment mediaMoment) {
        // A null moment, a null media list or an empty list returns silently, with no toast.
        if (mediaMoment == null || mediaMoment.media == null || mediaMoment.media.isEmpty()) {
            return;
        }
        MomentMedia videoMedia = null;
        for (MomentMedia media : mediaMoment.media) {
            // Only the first entry whose kind matches is used; any later videos are ignored.
            if (H264ec052._se_v1("").intern().equals(media.kind)) {
                videoMedia = media;
                break;
            }
        }
        if (videoMedia == null || TextUtils.isEmpty(videoMedia.path)) {
            return;
        }
        // The loading message is shown through the error-toast style before the download begins.
        ToastUtils.getInstance().showErrorToast(host.getString(StringIds2.video_loading));
        MomentModel.getInstance().downloadFile(videoMedia.path,
                new MomentModel.DownloadCallback() {
                    @Override
                    public void onSuccess2(File file) {
                        // Starting the activity is posted to the host's UI thread instead of
                        // running on the callback's thread.
                        host.runOnUiThread(() -> {
                            Intent intent = new Intent(host, VideoPlayerActivity.class);
                            // The player receives the downloaded file's absolute path under this
                            // extra key.
                            intent.putExtra(H264ec052._se_v1("").intern(), file.getAbsolutePath());
                            host.startActivity(intent);
                        });
                    }

                    @Override
                    public void onError(String errorMessage) {
                        host.runOnUiThread(() ->
                                ToastUtils.getInstance().showWarningToast(errorMessage));
                    }
                });
    }
}
