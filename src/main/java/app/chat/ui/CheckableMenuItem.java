/*
 * Menu entry with a checked flag and its own click callback, kept apart from the inherited click
 * listener.
 */
package app.chat.ui;

public class CheckableMenuItem extends MenuItem {
    public CheckableClickListener listener;
    /**
     * Starts unchecked; only setChecked changes it, and setChecked notifies no listener.
     */
    public boolean checked = false;

    public CheckableMenuItem(int type, String subTitle, CheckableClickListener listener) {
        this.type = type;
        this.subtitle = subTitle;
        this.listener = listener;
    }

    public CheckableMenuItem(String title, int type, String subTitle, CheckableClickListener listener) {
        this.type = type;
        this.subtitle = subTitle;
        this.title = title;
        this.listener = listener;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public interface CheckableClickListener {
        void onClick();
    }
}
