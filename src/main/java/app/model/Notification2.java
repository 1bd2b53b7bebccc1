package app.model;

/**
 * One line of a notification list: either a header with its text, or an entry with its label, tags and text. A live
 * room's message is one too.
 */
public class Notification2 {

    public long id;
    public String title;
    public String content;
    public String url;
    public boolean visible;
    public boolean pinned;
    public boolean sticky;
    public boolean read;
    public String extra;
    public boolean mine;
    public boolean barrage;

    public boolean isHeader;
    public String label;
    public String text;
    public boolean hasPrimaryTag;
    public boolean hasSecondaryTag;

}
