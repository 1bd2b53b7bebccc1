/*
 * Menu entry with a label and a click listener stored in the inherited field.
 */
package app.chat.ui;

public class SubMenuItem extends MenuItem{
    public String label;
    /**
     * The constructor leaves tag null and level at zero.
     */
    public String tag;
    public int level;

    public SubMenuItem(String label, int type, String subTitle, ItemClickListener listener) {
        this.type = type;
        this.subtitle = subTitle;
        this.label = label;
        this.clickListener = listener;
    }

}
