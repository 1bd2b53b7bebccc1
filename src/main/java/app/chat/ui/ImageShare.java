package app.chat.ui;

import android.graphics.Bitmap;

import androidx.appcompat.app.c_2;

public class ImageShare {
    public Bitmap bitmap;
    public boolean shareable;
    public ShareCallback callback;
    public c_2 activity;

    public ImageShare(
            c_2 activity,
            Bitmap bitmap,
            boolean shareable,
            ShareCallback callback) {
        this.bitmap = bitmap;
        this.shareable = shareable;
        this.callback = callback;
        this.activity = activity;
    }

    public interface ShareCallback {
        void onShared(String realPath);
    }
}
