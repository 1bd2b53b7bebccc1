/*
 * Renders each Favorite record into a list row: the base adapter calls convert for each bound row,
 * and convert hands off to bindFavorite, which fills the avatar, name, time, text, image and file
 * views and wires the action button. Optional sections are set to GONE when their data is empty,
 * so a recycled row never keeps a previous item's content. One listener, stored through
 * setClickListener, receives the tapped item and its position.
 */
package app.chat.favorite;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import apkmanager.stringen.v1.StringDecoder;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.base.config.ApiConfig;
import com.chat.uikit.favorite.entity.Favorite;

import image.UrlModel;

import app.res.ids2.StringIds;
import app.res.ids2.ViewIds;

public class FavoriteAdapter extends BaseQuickAdapter<Favorite, BaseViewHolder> {

    public interface FavoriteClickListener {
        void onClick(Favorite favorite, int position);
    }

    private FavoriteClickListener clickListener;

    public FavoriteAdapter() {
        super(StringIds.favoriteItemLayout);
    }

    protected void bindFavorite(BaseViewHolder helper, Favorite item) {
        ImageView avatar = helper.getView(ViewIds.avatarView);
        Glide.with(avatar.getContext())
                .load(new UrlModel(ApiConfig.getAvatarUrl(item.sender_uid), ""))
                .circleCrop()
                .into(avatar);
        // Falls back to the sender uid when the name is empty, and nullToEmpty keeps a null uid
        // from reaching setText.
        helper.setText(ViewIds.nameView, TextUtils.isEmpty(item.sender_name) ? nullToEmpty(item.sender_uid) : item.sender_name);
        helper.setText(ViewIds.timeView, nullToEmpty(item.created_at));

        TextView content = helper.getView(ViewIds.contentView);
        if (TextUtils.isEmpty(item.content)) {
            content.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.VISIBLE);
            content.setText(item.content);
        }

        ImageView image = helper.getView(ViewIds.imageView);
        if (TextUtils.isEmpty(item.image_url)) {
            image.setVisibility(View.GONE);
        } else {
            image.setVisibility(View.VISIBLE);
            Glide.with(image.getContext()).load(ApiConfig.getFullUrl(item.image_url)).into(image);
        }

        TextView file = helper.getView(ViewIds.fileView);
        // The row shows when either the name or the URL is present and prefers the name. The size
        // suffix is added only for a positive size, so 0 shows the bare name.
        if (TextUtils.isEmpty(item.file_name) && TextUtils.isEmpty(item.file_url)) {
            file.setVisibility(View.GONE);
        } else {
            file.setVisibility(View.VISIBLE);
            String name = TextUtils.isEmpty(item.file_name) ? item.file_url : item.file_name;
            if (item.file_size > 0) {
                name = name + StringDecoder.decode("").intern() + formatSize(item.file_size);
            }
            file.setText(name);
        }

        // The listener field and the position are both read at click time, so a listener set after
        // binding still fires and the position reflects any moves since binding.
        helper.getView(ViewIds.actionView).setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onClick(item, helper.getBindingAdapterPosition());
            }
        });
    }

    public void setClickListener(FavoriteClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, Favorite item) {
        bindFavorite(helper, item);
    }

    private static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

    /**
     * Picks the unit by threshold: the raw count below 1024, the size divided by 1024 below
     * 1048576, and otherwise the size divided by 1024 twice. For example, 1536 gives 1.5 and
     * 3145728 gives 3.0 before formatting.
     */
    private static String formatSize(long size) {
        if (size < 1024) {
            return size + StringDecoder.decode("").intern();
        }
        if (size < 1024 * 1024) {
            return String.format(StringDecoder.decode("").intern(), size / 1024f);
        }
        return String.format(StringDecoder.decode("").intern(), size / 1024f / 1024f);
    }
}
