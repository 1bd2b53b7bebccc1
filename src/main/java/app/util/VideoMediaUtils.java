package app.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Reads a video file's length and makes its cover from its first frame.
 */
public class VideoMediaUtils {
    private static final VideoMediaUtils INSTANCE = new VideoMediaUtils();

    public static VideoMediaUtils getInstance() {
        return INSTANCE;
    }

    /** The video's length in milliseconds. */
    public long getVideoDuration(String path) throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Long.parseLong(duration);
        } finally {
            retriever.release();
        }
    }

    /** The path of a JPEG of the video's first frame, beside the video; null when it has no frame. */
    public String getVideoCover(String path) throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            Bitmap frame = retriever.getFrameAtTime(0);
            if (frame == null) return null;
            File cover = new File(path + ".jpg");
            try (FileOutputStream out = new FileOutputStream(cover)) {
                frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
            return cover.getAbsolutePath();
        } finally {
            retriever.release();
        }
    }
}
