/*
 * Binds workplace app entries into list rows. Each row shows the app icon and name. When enabled
 * at construction, it also shows an add or added action button. Taps on that button go to an
 * optional AppClickListener, along with the row's current adapter position.
 */
package app.chat.workplace;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.base.config.ApiConfig;
import com.chat.uikit.workplace.entity.WorkplaceApp;

import resources.ColorIds;
import app.res.ids2.DrawableIds;
import app.res.ids2.LayoutIds;
import app.res.ids2.StringIds2;
import app.res.ids2.ViewIds;

/**
 * 工作台应用列表。
 */
public class WorkplaceAppAdapter extends BaseQuickAdapter {

    /**
     * Fixed for the adapter's lifetime. When false, the action button is hidden on every row and
     * no click handler is attached.
     */
    private final boolean showAddButton;
    private AppClickListener listener;

    public interface AppClickListener {
        void onClick(WorkplaceApp app, int position);
    }

    public WorkplaceAppAdapter(boolean showAddButton) {
        super(LayoutIds.item_workplace_app);
        this.showAddButton = showAddButton;
    }

    /**
     * A non-empty icon is loaded through Glide from its full URL, with the default icon as
     * placeholder and error image. An empty icon sets the default directly.
     */
    protected void bindApp(BaseViewHolder holder, WorkplaceApp item) {
        ImageView ivIcon = holder.getView(ViewIds.iv_icon);
        if (TextUtils.isEmpty(item.icon)) {
            ivIcon.setImageResource(DrawableIds.ic_app_default);
        } else {
            Glide.with(ivIcon.getContext())
                    .load(ApiConfig.getFullUrl(item.icon))
                    .placeholder(DrawableIds.ic_app_default)
                    .error(DrawableIds.ic_app_default)
                    .centerCrop().into(ivIcon);
        }
        holder.setText(ViewIds.tv_title, TextUtils.isEmpty(item.name) ? "" : item.name);

        TextView addButton = holder.getView(ViewIds.tv_action);
        if (!showAddButton) {
            addButton.setVisibility(View.GONE);
            return;
        }
        addButton.setVisibility(View.VISIBLE);
        // Only is_added == 1 counts as added; any other value shows the add label in the accent
        // color.
        if (item.is_added == 1) {
            addButton.setText(StringIds2.app_added);
            addButton.setTextColor(ContextCompat.getColor(getContext(),  ColorIds.colorMuted));
        } else {
            addButton.setText(StringIds2.app_add);
            addButton.setTextColor(ContextCompat.getColor(getContext(),  ColorIds.accentColor));
        }
        // The listener is reattached on every bind, so a recycled view reports the item it
        // currently shows.
        addButton.setOnClickListener(v -> onAppClicked(item, holder, v));
    }

    private void onAppClicked(WorkplaceApp item, BaseViewHolder holder, View v) {
        if (listener != null) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while a row is being removed
            // or laid out, and the value is passed on as is.
            listener.onClick(item, holder.getAdapterPosition());
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        // Every item in the list must be a WorkplaceApp, or this cast throws ClassCastException.
        bindApp(holder, (WorkplaceApp) item);
    }

    public void setOnAppClickListener(AppClickListener listener) {
        this.listener = listener;
    }
}
