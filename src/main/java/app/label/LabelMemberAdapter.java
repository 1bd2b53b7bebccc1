/*
 * Binds label members into rows showing a circle-cropped avatar, loaded with Glide from the
 * member's uid, plus a display name and the uid. Taps on one view are forwarded to an optional
 * OnMemberClickListener.
 */
package app.label;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.base.config.ApiConfig;
import com.chat.uikit.label.entity.LabelMember;

import image.UrlModel;

import app.res.ids2.StringIds;
import app.res.ids2.ViewIds;

public class LabelMemberAdapter extends BaseQuickAdapter {

    public interface OnMemberClickListener {
        void onMemberClick(LabelMember member, int position);
    }

    private OnMemberClickListener listener;

    public LabelMemberAdapter() {
        super(StringIds.stringPSecond);
    }

    public void setOnMemberClickListener(OnMemberClickListener l) {
        listener = l;
    }

    protected void convertMember(BaseViewHolder helper, LabelMember item) {
        ImageView avatarView = helper.getView(ViewIds.avatarView);
        Glide.with(avatarView.getContext()).load(new UrlModel(ApiConfig.getAvatarUrl(item.uid), "")).circleCrop().into(avatarView);

        // An empty or null name falls back to the uid, so rows without a name still show an
        // identifier.
        helper.setText(ViewIds.nameText, TextUtils.isEmpty(item.name) ? item.uid : item.name);
        helper.setText(ViewIds.uidText, item.uid != null ? item.uid : "");

        TextView memberClickView = helper.getView(ViewIds.memberClickView);
        // The listener and position are read when the tap happens, so a listener set after binding
        // still fires. The position reflects the row's current place and can be
        // RecyclerView.NO_POSITION if the row is no longer bound.
        memberClickView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onMemberClick(item, helper.getBindingAdapterPosition());
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertMember(helper, (LabelMember) item);
    }
}
