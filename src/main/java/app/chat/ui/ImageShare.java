/*
 * Bundles a bitmap, the activity it is shared from and a shareable flag with a callback that
 * receives a path string.
 */
package app.chat.ui;

import android.graphics.Bitmap;

import androidx.appcompat.app.AppCompatActivity;

public class ImageShare {
    public Bitmap bitmap;
    public boolean shareable;
    public ShareCallback callback;
    public AppCompatActivity activity;

    public ImageShare(
            AppCompatActivity activity,
            Bitmap bitmap,
            boolean shareable,
            ShareCallback callback) {
        this.bitmap = bitmap;
        this.shareable = shareable;
        this.callback = callback;
        this.activity = activity;
    }

    public interface ShareCallback {
        /**
         * Receives the path as a String; nothing in this class creates or checks it.
         */
        void onShared(String realPath);
    }
}
