/*
 * Fills a label row with the label's name, its member count formatted through a string resource,
 * and its creation time.
 */
package app.label;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.uikit.label.entity.Label;

import app.res.ids2.StringIds;
import app.res.ids2.StringIds2;
import app.res.ids2.ViewIds;

public class LabelAdapter extends BaseQuickAdapter {

    public LabelAdapter() {
        super(StringIds.stringOSecond);
    }

    protected void convertLabel(BaseViewHolder helper, Label item) {
        // A null or empty name, like a null created_at below, is shown as empty text instead of
        // being passed through.
        helper.setText(ViewIds.nameText, TextUtils.isEmpty(item.name) ? "" : item.name);
        helper.setText(ViewIds.memberCountText, helper.itemView.getContext().getString(StringIds2.memberCountFormat, item.member_count));
        helper.setText(ViewIds.createdAtText, item.created_at != null ? item.created_at : "");
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertLabel(helper, (Label) item);
    }
}
