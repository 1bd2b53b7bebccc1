package media;

/** A picked item: the local file that holds it. */
public class MediaItem {
    public String path;

    public MediaItem(String path) {
        this.path = path;
    }
}
