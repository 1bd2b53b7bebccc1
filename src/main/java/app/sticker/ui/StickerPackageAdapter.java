/*
 * BaseQuickAdapter that renders one row per StickerPackage, with a cover image, name, item count
 * and an action button. convert hands off to bindPackage. The button's label and click behaviour
 * come from an optional ActionListener set by the owner; without one, the button is hidden.
 */
package app.sticker.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import apkmanager.stringen.v1.StringDecoder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.base.config.ApiConfig;
import com.chat.uikit.sticker.entity.StickerPackage;

import app.avatar.AvatarLoader;

import app.res.ids2.ViewIds;
import app.res.ids2.StringIds;

public class StickerPackageAdapter extends BaseQuickAdapter<StickerPackage, BaseViewHolder>  {
    /**
     * Checked each time a row binds, so rows already bound keep the label and visibility chosen at
     * that moment.
     */
    private ActionListener actionListener;

    public interface ActionListener {
        void onAction(StickerPackage pkg, int position);
        String getActionText(StickerPackage pkg);
    }

    public StickerPackageAdapter() {
        super(StringIds.stringLowerQThird);
    }

    public void setActionListener(ActionListener listener) {
        this.actionListener = listener;
    }

    protected void bindPackage(BaseViewHolder holder, StickerPackage pkg) {
        ImageView imgCover = holder.getView(ViewIds.coverImageView);
        TextView tvName = holder.getView(ViewIds.nameTextView);
        TextView tvCount = holder.getView(ViewIds.countTextView);
        Button btnAction = holder.getView(ViewIds.actionButton);

        // Fall back to the first sticker's image when the package has no cover
        String coverUrl = pkg.cover_url;
        if (coverUrl == null || coverUrl.isEmpty()) {
            if (pkg.items != null && !pkg.items.isEmpty()) {
                coverUrl = pkg.items.get(0).image_url;
            }
        }
        // When neither the cover nor the first sticker gives a URL, no load starts and the
        // ImageView keeps whatever it last showed.
        if (coverUrl != null && !coverUrl.isEmpty()) {
            AvatarLoader.getInstance().loadImage(imgCover.getContext(), ApiConfig.getFullUrl(coverUrl), imgCover);
        }

        tvName.setText(pkg.name != null ? pkg.name : "");
        // The concatenation turns the int item_count into text, for example 12 followed by the
        // decoded suffix; passing a bare int to setText would be read as a resource id.
        tvCount.setText(pkg.item_count + StringDecoder.decode("").intern());

        if (actionListener != null) {
            btnAction.setText(actionListener.getActionText(pkg));
            btnAction.setOnClickListener(v -> {
                // getAdapterPosition is read when the click happens, so the listener gets the
                // row's current position even after inserts or removals have shifted it.
                actionListener.onAction(pkg, holder.getAdapterPosition());
            });
        } else {
            btnAction.setVisibility(View.GONE);
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, StickerPackage item) {
        bindPackage(holder, item);
    }
}
