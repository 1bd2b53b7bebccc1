package app.model;

/**
 * One line of a notification list: either a header with its text, or an entry with its label, tags and text.
 */
public class Notification2 {

    public boolean isHeader;
    public String label;
    public String text;
    public boolean hasPrimaryTag;
    public boolean hasSecondaryTag;

}
