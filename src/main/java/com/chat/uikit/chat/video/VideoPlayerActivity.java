/*
 * Plays a local video file whose path arrives as an intent extra, using a VideoView with a
 * standard MediaController. Playback begins only once the player reports it is prepared; a missing
 * path, a file that does not exist, or a playback error each show an error toast and close the
 * activity.
 */
package com.chat.uikit.chat.video;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import apkmanager.stringen.v1.StringDecoder;

import java.io.File;

import app.res.ids2.StringIds;
import app.res.ids2.StringIds2;
import app.res.ids2.ViewIds;

import app.util.ToastUtils;

public class VideoPlayerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(
                StringIds.activity_video_player
        );
        String videoPath = getIntent().getStringExtra(
                StringDecoder.decode("").intern()
        );
        // Both an empty extra and a path to a deleted file are rejected before the player is
        // touched.
        if (TextUtils.isEmpty(videoPath) || !new File(videoPath).exists()) {
            ToastUtils.getInstance().showErrorToast(
                    getString(
                            StringIds2.video_play_failed
                    )
            );
            finish();
            return;
        }
        VideoView videoView = findViewById(
                ViewIds.video_view
        );
        MediaController mediaController = new MediaController(this);
        // Anchoring places the playback controls over the video view.
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.setVideoPath(videoPath);
        // VideoView prepares the file asynchronously, so starting is deferred to the prepared
        // callback.
        videoView.setOnPreparedListener(mediaPlayer -> videoView.start());
        videoView.setOnErrorListener(this::handlePlaybackError);
        videoView.requestFocus();
    }

    private boolean handlePlaybackError(MediaPlayer mediaPlayer, int what, int extra) {
        ToastUtils.getInstance().showErrorToast(
                getString(
                        StringIds2.video_play_failed
                )
        );
        finish();
        // Returning true marks the error as handled, so VideoView skips its own error dialog and
        // does not call a completion listener.
        return true;
    }
}
