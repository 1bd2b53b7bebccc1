/*
 * Shows a list of DefaultAvatar entries as a grid or list of avatar rows, loading each entry's
 * avatar_url into a fixed-size AvatarView and showing a selection marker only for entries whose
 * selected flag is true.
 */
package app.avatar;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.base.ui.components.AvatarView;
import com.chat.uikit.user.entity.DefaultAvatar;

import java.util.List;

import app.res.ids2.StringIds;
import app.res.ids2.ViewIds;

public class AvatarAdapter extends BaseQuickAdapter<DefaultAvatar, BaseViewHolder> {
    public AvatarAdapter(List<DefaultAvatar> data) {
        // The first argument is the row layout id that BaseQuickAdapter inflates for each item.
        super(StringIds.stringLowerZSecond, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, DefaultAvatar defaultAvatar) {
        // Binding is kept in a protected method so a subclass can replace it without overriding
        // convert.
        bindAvatar(baseViewHolder,defaultAvatar);
    }

    protected void bindAvatar(BaseViewHolder baseViewHolder, DefaultAvatar defaultAvatar) {
        AvatarView avatarView = baseViewHolder.getView(ViewIds.avatarView);
        avatarView.setSize(76f);
        AvatarLoader.getInstance().loadImage(getContext(), defaultAvatar.avatar_url, avatarView.imageView);
        // Set on every bind, so a recycled row never keeps the previous entry's marker.
        baseViewHolder.setVisible(ViewIds.selectedView, defaultAvatar.selected);
    }
}
