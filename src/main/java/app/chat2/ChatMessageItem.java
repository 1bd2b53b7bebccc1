/*
 * Holds one chat row's GlobalMessage, text and remark; getItemType returns the itemType field to a
 * multi-type adapter.
 */
package app.chat2;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chat.base.entity.GlobalMessage;

public class ChatMessageItem implements MultiItemEntity {
    public GlobalMessage message;
    public String text;
    public String remark;
    public int itemType;

    @Override
    public int getItemType() {
        return itemType;
    }
}
