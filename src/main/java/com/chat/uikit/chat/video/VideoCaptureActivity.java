/*
 * Records a video through an external app and sends it as a message to the channel named in the
 * intent. onCreate reads the channel id and type, then either starts capture at once when both
 * required permissions are held or asks for them; the permission callback starts capture or offers
 * a dialog whose choice may open another screen before finishing. The capture result is copied to
 * a timestamped cache file on a background thread, and the rest runs back on the main thread: a
 * size check, duration and cover extraction, then building a WKVideoContent inside a WKMsg and
 * handing it to MessageSender. A missing capture app, a failed capture or copy, an oversized file
 * or a missing cover each show an error toast and finish the activity.
 */
package com.chat.uikit.chat.video;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import apkmanager.stringen.v1.StringDecoder;

import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKChannel;
import com.xinbida.wukongim.entity.WKMsg;
import com.xinbida.wukongim.msgmodel.WKVideoContent;

import core.CommonStringRes;

import app.dialog.DialogConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import chat.send.MessageSender;

import app.res.ids2.StringIds2;

import app.util.DialogManager;
import app.util.ToastUtils;
import app.util.VideoMediaUtils;

public class VideoCaptureActivity extends AppCompatActivity {

    /**
     * Separate request codes tell the capture result apart from the permission result in the two
     * callbacks.
     */
    private static final int REQUEST_CAMERA_VIDEO = 1001;
    private static final int REQUEST_CODE_PERMISSION = 1002;
    private static final long MAX_VIDEO_SIZE = 500L * 1024L * 1024L; // 500MB
    private String channelId;
    /**
     * Falls back to 0 when the extra is absent, and is narrowed to a byte wherever it goes into a
     * message or channel.
     */
    private int channelType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        channelId = getIntent().getStringExtra(
                StringDecoder.decode("").intern()
        );
        channelType = getIntent().getIntExtra(
                StringDecoder.decode("").intern(),
                0
        );
        // Without a channel id there is nothing to send to, so the activity closes before any
        // permission prompt.
        if (TextUtils.isEmpty(channelId)) {
            finish();
            return;
        }
        String permission = StringDecoder.decode("").intern();
        int permissionState = ContextCompat.checkSelfPermission(this, permission);
        String secondPermission = StringDecoder.decode("").intern();
        // Capture needs both permissions; if either is missing, both are requested together in one
        // prompt.
        if (permissionState == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, secondPermission)
                == PackageManager.PERMISSION_GRANTED) {
            startVideoCapture();
        } else {
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{
                            permission,
                            secondPermission
                    },
                    REQUEST_CODE_PERMISSION
            );
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_PERMISSION) {
            // Checking the length first covers a cancelled prompt, where grantResults comes back
            // empty, before the two entries are read.
            if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                startVideoCapture();
            } else {

                DialogManager.getInstance().showDialog(
                        this,
                        getString(
                                CommonStringRes.dialog_title
                        ),
                        getString(
                                StringIds2.video_permission_denied
                        ),
                        false,
                        getString(
                                CommonStringRes.button_cancel
                        ),
                        getString(
                                CommonStringRes.button_settings
                        ),
                        0,
                        DialogConfig.DEFAULT,
                        this::handlePermissionDialogChoice
                );
            }
        }
    }

    private void handlePermissionDialogChoice(int dialogChoice) {
        // Choice 1 starts an intent whose data URI ends with this app's package name; any other
        // choice skips it, and the activity finishes either way.
        if (dialogChoice == 1) {
            Intent intent = new Intent(
                    StringDecoder.decode("").intern()
            );
            intent.setData(
                    Uri.parse(
                            StringDecoder.decode("").intern() + getPackageName()
                    )
            );
            startActivity(intent);
        }
        finish();
    }

    private void startVideoCapture() {
        Intent intent = new Intent(
                StringDecoder.decode("").intern()
        );
        // The size limit is passed to the capture app, and the copied file is still measured
        // against the same limit afterwards.
        intent.putExtra(
                StringDecoder.decode("").intern(),
                MAX_VIDEO_SIZE
        );
        // A null resolution means no installed app handles the intent; without this check
        // startActivityForResult would throw ActivityNotFoundException.
        if (intent.resolveActivity(getPackageManager()) == null) {
            ToastUtils.getInstance().showErrorToast(
                    getString(
                            StringIds2.no_video_capture_app
                    )
            );
            finish();
            return;
        }
        startActivityForResult(intent, REQUEST_CAMERA_VIDEO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String TAG = StringDecoder.decode("").intern();
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA_VIDEO) {
            return;
        }
        // A cancelled capture, or one that returns no content URI, has nothing to copy.
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            ToastUtils.getInstance().showErrorToast(
                    getString(
                            StringIds2.video_capture_failed
                    )
            );
            finish();
            return;
        }
        Uri videoUri = data.getData();
        // The timestamp in the name keeps each capture's cache file distinct at millisecond
        // resolution.
        File localFile = new File(
                getCacheDir(),
                StringDecoder.decode("").intern() + System.currentTimeMillis() + StringDecoder.decode("").intern()
        );
        // A long video takes long to copy: the copy runs off the main thread, and the rest back on it
        new Thread(() -> {
            try {
                copyUriToFile(videoUri, localFile);
            } catch (IOException e) {
                runOnUiThread(() -> {
                    ToastUtils.getInstance().showErrorToast(
                            getString(
                                    StringIds2.video_capture_failed
                            )
                    );
                    finish();
                });
                return;
            }
            runOnUiThread(() -> {
                // The limit is 524,288,000 bytes; a copied file even one byte larger is deleted
                // before anything is sent.
                if (localFile.length() > MAX_VIDEO_SIZE) {
                    localFile.delete();
                    ToastUtils.getInstance().showErrorToast(
                            getString(
                                    StringIds2.video_too_large
                            )
                    );
                    finish();
                    return;
                }
                long durationSeconds = 0;
                try {
                    // The duration is divided by 1000 and truncated, so for example 12,500 becomes
                    // 12. If extraction throws, the error is only logged and the message is sent
                    // with a duration of 0.
                    durationSeconds = VideoMediaUtils.getInstance().getVideoDuration(localFile.getAbsolutePath()) / 1000L;
                } catch (Exception e) {
                    Log.e(
                            TAG,
                            StringDecoder.decode("").intern() + e.getClass().getSimpleName(),
                            e
                    );
                }
                String cover = null;
                try {
                    // If cover extraction throws, cover stays null and the empty check below
                    // aborts the send.
                    cover = VideoMediaUtils.getInstance().getVideoCover(localFile.getAbsolutePath());
                } catch (Exception e) {
                    Log.e(
                            TAG,
                            StringDecoder.decode("").intern() + e.getClass().getSimpleName(),
                            e
                    );
                }
                // A video without a cover is not sent; the copied file is deleted so it does not
                // stay in the cache.
                if (TextUtils.isEmpty(cover)) {
                    localFile.delete();
                    ToastUtils.getInstance().showErrorToast(
                            getString(
                                    StringIds2.video_cover_failed
                            )
                    );
                    finish();
                    return;
                }
                if (TextUtils.isEmpty(cover)) {
                    localFile.delete();
                    ToastUtils.getInstance().showErrorToast(
                            getString(
                                    StringIds2.video_cover_failed
                            )
                    );
                    finish();
                    return;
                }
                // The content points at the cache copy, not at the capture app's URI, and its size
                // is the copied file's length.
                WKVideoContent videoContent = new WKVideoContent();
                videoContent.localPath = localFile.getAbsolutePath();
                videoContent.coverLocalPath = cover;
                videoContent.second = durationSeconds;
                videoContent.size = localFile.length();
                WKMsg msg = new WKMsg();
                msg.channelID = channelId;
                msg.channelType = (byte) channelType;
                msg.type = 5;
                msg.baseContentMsgModel = videoContent;
                // Uses the locally known channel when there is one, otherwise a bare channel built
                // from the id and type, so the message always carries channel info.
                WKChannel channel = WKIM.getInstance().getChannelManager().getChannel(channelId, (byte) channelType);
                if (channel == null) {
                    channel = new WKChannel(channelId, (byte) channelType);
                }
                msg.setChannelInfo(channel);
                MessageSender.getInstance().sendMessage(msg);
                finish();
            });
        }).start();
    }

    /**
     * Streams the content in 8 KB chunks so a large video is never held whole in memory. A null
     * stream from the resolver becomes an IOException, giving the caller a single failure path for
     * missing content and read errors alike.
     */
    private void copyUriToFile(Uri sourceUri, File destinationFile) throws IOException {
        InputStream inputStream = getContentResolver().openInputStream(sourceUri);
        if (inputStream == null) {
            throw new IOException(
                    StringDecoder.decode("").intern()
            );
        }
        OutputStream outputStream = new FileOutputStream(destinationFile);
        byte[] buffer = new byte[8192];
        try {
            int bytesRead;
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }
        } finally {
            try {
                outputStream.close();
            } catch (IOException ignored) {
            }
            try {
                inputStream.close();
            } catch (IOException ignored) {
            }
        }
    }
}
