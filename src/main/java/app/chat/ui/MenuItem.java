/*
 * Abstract base holding the type, titles and click listener shared by the menu entry classes.
 */
package app.chat.ui;

public abstract class MenuItem {
    public int type;
    public String title;
    public String subtitle;
    public ItemClickListener clickListener;

    public interface ItemClickListener {
        void onClick();
    }
}
