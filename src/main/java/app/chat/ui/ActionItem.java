/*
 * Menu entry built from just a click listener, which it stores in the inherited field.
 */
package app.chat.ui;

public class ActionItem extends MenuItem{
    public ActionItem(ItemClickListener listener) {
        this.clickListener = listener;
    }
}
