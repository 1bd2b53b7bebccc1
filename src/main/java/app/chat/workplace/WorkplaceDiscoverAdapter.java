/*
 * Binds discover entries, each identified by a string key. The key picks an icon and, when the
 * entry has no title, a fallback title from string resources. One key marks a status entry whose
 * action text shows either an active streak or an inactive label with an optional total count,
 * using values stored by setStatus. Until setStatus is called, that entry's action view stays
 * hidden.
 */
package app.chat.workplace;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import apkmanager.stringen.v1.H264ec052;

import resources.ColorIds;
import app.res.ids2.DrawableIds;
import app.res.ids2.LayoutIds;
import app.res.ids2.StringIds2;
import app.res.ids2.ViewIds;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.uikit.workplace.entity.DiscoverEntry;

/**
 * 工作台「发现」列表。
 */
public class WorkplaceDiscoverAdapter extends BaseQuickAdapter {

    /**
     * Boxed so that null means no status has been supplied yet; setStatus always stores a non-null
     * value.
     */
    private Boolean checkedToday;
    private int consecutiveDays;
    private long totalDays;

    public WorkplaceDiscoverAdapter() {
        super(LayoutIds.item_discover_entry);
    }

    /**
     * Compares the key against eleven fixed strings in order and returns the icon of the first
     * match. A null or unmatched key gets the default app icon.
     */
    private int getIconRes(String key) {
        if (H264ec052._se_v1("").intern().equals(key)) {
            return DrawableIds.ic_discover_1;
        } else if (H264ec052._se_v1("").intern().equals(key)) {
            return DrawableIds.ic_discover_2;
        } else if (H264ec052._se_v1("").intern().equals(key)) {
            return DrawableIds.ic_discover_3;
        } else if (H264ec052._se_v1("").intern().equals(key)) {
            return DrawableIds.ic_discover_4;
        } else if (H264ec052._se_v1("").intern().equals(key)) {
            return DrawableIds.ic_discover_5;
        } else if (H264ec052._se_v1("").intern().equals(key)) {
            return DrawableIds.ic_discover_6;
        } else if (H264ec052._se_v1("").intern().equals(key)) {
            return DrawableIds.ic_discover_7;
        } else if (H264ec052._se_v1("").intern().equals(key)) {
            return DrawableIds.ic_discover_8;
        } else if (H264ec052._se_v1("").intern().equals(key)) {
            return DrawableIds.ic_discover_9;
        } else if (H264ec052._se_v1("").intern().equals(key)) {
            return DrawableIds.ic_discover_10;
        } else if (H264ec052._se_v1("").intern().equals(key)) {
            return DrawableIds.ic_discover_11;
        }
        return DrawableIds.ic_app_default;
    }

    protected void bindEntry(BaseViewHolder holder, DiscoverEntry entry) {
        ImageView icon = holder.getView(ViewIds.iv_icon);
        icon.setImageResource(getIconRes(entry.key));
        // Clearing the tint shows the drawable in its own colors.
        icon.setImageTintList(null);
        String titleText = entry.title;
        // 带状态行的条目 key
        String statusKey = H264ec052._se_v1("").intern();
        // A server-provided title wins. Fallback titles apply only when it is null or empty, and
        // an unmatched key gets an empty title.
        if (TextUtils.isEmpty(titleText)) {
            if (H264ec052._se_v1("").intern().equals(entry.key)) {
                titleText = getContext().getString(StringIds2.discover_title_1);
            } else if (H264ec052._se_v1("").intern().equals(entry.key)) {
                titleText = getContext().getString(StringIds2.discover_title_2);
            } else if (H264ec052._se_v1("").intern().equals(entry.key)) {
                titleText = getContext().getString(StringIds2.discover_title_3);
            } else if (H264ec052._se_v1("").intern().equals(entry.key)) {
                titleText = getContext().getString(StringIds2.discover_title_4);
            } else if (H264ec052._se_v1("").intern().equals(entry.key)) {
                titleText = getContext().getString(StringIds2.discover_title_5);
            } else if (statusKey.equals(entry.key)) {
                titleText = getContext().getString(StringIds2.discover_title_status);
            } else if (H264ec052._se_v1("").intern()
                    .equals(entry.key)) {
                titleText = getContext().getString(StringIds2.discover_title_6);
            } else {
                titleText = "";
            }
        }
        holder.setText(ViewIds.tv_title, titleText);
        // The action row appears only for the status key, and only after setStatus has been
        // called. Every other row hides it, which also resets recycled views.
        if (statusKey.equals(entry.key) && checkedToday != null) {
            TextView actionView = (TextView) holder.getView(ViewIds.tv_action);
            if (checkedToday) {
                // Active text joins the prefix, a fixed separator, the consecutive-day count and
                // the suffix. For example, consecutiveDays 5 puts 5 between the separator and the
                // suffix.
                actionView.setText(getContext().getString(StringIds2.status_active_prefix) + H264ec052._se_v1("").intern() + consecutiveDays + getContext().getString(StringIds2.status_active_suffix));
                actionView.setTextColor(ContextCompat.getColor(getContext(),  ColorIds.status_active));
            } else {
                String statusText = getContext().getString(StringIds2.status_inactive);
                // A total of zero or less leaves only the inactive label, with no count appended.
                if (totalDays > 0) {
                    statusText += H264ec052._se_v1("").intern() + totalDays;
                }
                actionView.setText(statusText);
                actionView.setTextColor(ContextCompat.getColor(getContext(),  ColorIds.status_inactive));
            }
            // setGone with false makes the action view visible.
            holder.setGone(ViewIds.tv_action, false);

        } else {
            holder.setGone(ViewIds.tv_action, true);
        }


    }

    /**
     * Only stores the values and redraws nothing. Visible rows show the new status only after the
     * adapter is notified.
     */
    public void setStatus(boolean checkedToday, int consecutiveDays, long totalDays) {
        this.checkedToday = checkedToday;
        this.consecutiveDays = consecutiveDays;
        this.totalDays = totalDays;
    }
    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        // Every item must be a DiscoverEntry, or this cast throws ClassCastException.
        bindEntry(holder, (DiscoverEntry) item);
    }
}
