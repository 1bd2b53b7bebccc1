/*
 * Renders the rows of a chat picker list, one ChatSelectItem per row, with a selection check box,
 * an avatar and a title. A full bind styles the check box and fills the avatar and title from the
 * conversation's channel. If the channel is not loaded, it shows the avatar by ID and asks the
 * channel manager to fetch the channel. A bind with payloads refreshes only the check box, so a
 * selection change is redrawn without binding the whole row again.
 */
package app.chat.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.base.ui.components.AvatarView;
import com.chat.base.ui.components.CheckBox;
import com.chat.uikit.chat.ChooseChatActivity;
import com.xinbida.wukongim.WKIM;

import java.util.List;

import resources.ColorIds;
import app.res.ids2.DrawableIds2;
import app.res.ids2.LayoutIds;
import app.res.ids2.ViewIds;
import app.util.DisplayUtils;

public class ChooseChatAdapter extends BaseQuickAdapter {
    public ChooseChatAdapter(List<ChooseChatActivity.ChatSelectItem> data) {
        // Each row inflates the chooseChatItem layout, and the list passed in becomes the
        // adapter's data, so each item's selected flag drives what its row shows.
        super(LayoutIds.chooseChatItem, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Object item) {
        bindChatItem(holder, (ChooseChatActivity.ChatSelectItem) item);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Object item, @NonNull List payloads) {
        bindChatItemPayload(holder, (ChooseChatActivity.ChatSelectItem) item, payloads);
    }

    protected void bindChatItem(BaseViewHolder holder, ChooseChatActivity.ChatSelectItem item) {
        CheckBox cb = holder.getView(ViewIds.checkBox);
        cb.setCheckDrawable(getContext(), DrawableIds2.checkBoxDrawable);
        cb.setDrawBackground(item.selected);
        cb.setHasBorder(true);
        cb.setStrokeWidth(DisplayUtils.dpToPx(2.0F));
        cb.setBorderColor(ContextCompat.getColor(getContext(), ColorIds.borderColor));
        cb.setSize(24);
        cb.setColors(ContextCompat.getColor(getContext(), ColorIds.checkedColor), ContextCompat.getColor(getContext(), ColorIds.uncheckedColor));
        cb.setVisibility(View.VISIBLE);
        // The checked state follows item.selected, the same flag given to setDrawBackground above,
        // so the fill and the check mark stay in step.
        cb.setChecked(item.selected, true);

        AvatarView avatar = holder.getView(ViewIds.avatar);
        if (item.conversation.getWkChannel() != null) {
            String remark = item.conversation.getWkChannel().channelRemark;
            // A non-empty remark is shown in place of the channel name; a null or empty remark
            // falls back to channelName.
            holder.setText(ViewIds.title, TextUtils.isEmpty(remark) ? item.conversation.getWkChannel().channelName : remark);
            avatar.showAvatar(item.conversation.getWkChannel());
            holder.setGone(ViewIds.flag, !item.showBadge);
            // A row that shows a mark or a badge hides the check box, which overrides the VISIBLE
            // set earlier; any other row keeps it shown.
            if (item.showMark || item.showBadge) {
                holder.setGone(ViewIds.checkBox, true);
            } else {
                holder.setGone(ViewIds.checkBox, false);
            }
            holder.setGone(ViewIds.mark, !item.showMark);
        } else {
            // channel not loaded yet: show the avatar by id and fetch the channel info
            avatar.showAvatarById(item.conversation.channelID, item.conversation.channelType);
            WKIM.getInstance().getChannelManager().fetchChannelInfo(item.conversation.channelID, item.conversation.channelType);
            holder.setGone(ViewIds.mark, true);
            holder.setGone(ViewIds.checkBox, false);
        }
    }

    protected void bindChatItemPayload(BaseViewHolder holder, ChooseChatActivity.ChatSelectItem item, @NonNull List payloads) {
        super.convert(holder, item, payloads);
        // Only the first payload is checked; a non-null one redraws the check box from
        // item.selected and leaves the avatar and title as they are.
        if ((ChooseChatActivity.ChatSelectItem) payloads.get(0) != null) {
            CheckBox cb = holder.getView(ViewIds.checkBox);
            cb.setChecked(item.selected, true);
            cb.setDrawBackground(item.selected);
        }
    }
}
