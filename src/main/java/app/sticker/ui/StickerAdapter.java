/*
 * RecyclerView adapter built on BaseQuickAdapter that shows one image per StickerItem. convert
 * hands off to bindStickerItem, which turns the item's image_url into a full URL through ApiConfig
 * and passes it to AvatarLoader.
 */
package app.sticker.ui;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.base.config.ApiConfig;
import com.chat.uikit.sticker.entity.StickerItem;

import app.avatar.AvatarLoader;

import app.res.ids2.ViewIds;
import app.res.ids2.StringIds;

public class StickerAdapter extends BaseQuickAdapter<StickerItem, BaseViewHolder> {
    public StickerAdapter() {
        // The int passed to super is the row layout that BaseQuickAdapter inflates for every item.
        super(StringIds.stringLowerPThird);
    }

    protected void bindStickerItem(BaseViewHolder holder, StickerItem item) {
        ImageView imgSticker = holder.getView(ViewIds.stickerImageView);
        AvatarLoader.getInstance().loadImage(imgSticker.getContext(), ApiConfig.getFullUrl(item.image_url), imgSticker);
    }

    @Override
    protected void convert(BaseViewHolder holder, StickerItem item) {
        bindStickerItem(holder, item);
    }
}
