/*
 * A list adapter that binds each GlobalMessage row: its display text, a relative time, a name and
 * an avatar. The name and avatar name come from the constructor and are the same for every row.
 */
package messagelist;

import android.widget.TextView;

import app.util.DateUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.base.entity.GlobalMessage;
import com.chat.base.ui.components.AvatarView;
import com.xinbida.wukongim.entity.WKChannelType;
import com.xinbida.wukongim.msgmodel.WKMessageContent;

import app.res.ids2.StringIds;
import app.res.ids2.ViewIds;

public class GlobalMessageAdapter extends BaseQuickAdapter<GlobalMessage, BaseViewHolder> {
    String userName;
    String avatarName;

    public GlobalMessageAdapter(String userName, String avatarName) {
        // super receives the resource id used to inflate each row, which here is the constant
        // StringIds.stringLowerNThird.
        super(StringIds.stringLowerNThird);
        this.userName = userName;
        this.avatarName = avatarName;
    }

    @Override
    protected void convert(BaseViewHolder holder, GlobalMessage globalMessage) {
        bindMessage(holder, globalMessage);
    }

    protected void bindMessage(BaseViewHolder holder, GlobalMessage msg) {
        WKMessageContent content = msg.getMessageModel();
        long timestamp = msg.getTimestamp();
        // When the message has no content model, the content text is not set.
        if (content != null) {
            holder.setText(ViewIds.contentTv, content.getDisplayContent());
        }

        TextView time = holder.getView(ViewIds.timeTv);
        // The timestamp is multiplied by 1000 before formatting, so the stored value counts
        // seconds; 60 becomes 60000 milliseconds.
        String msgTime = DateUtils.getInstance().formatRelativeDateTime(timestamp * 1000);
        time.setText(msgTime);

        // Every row shows the same userName given to the constructor, not a name taken from the
        // message.
        holder.setText(ViewIds.nameTv, userName);

        AvatarView ivAvatar = holder.getView(ViewIds.avatarView);
        // The avatar is looked up by the message's from_uid as a personal channel, and avatarName
        // is shared by every row.
        ivAvatar.showAvatar(msg.from_uid, WKChannelType.PERSONAL, avatarName);
    }
}
