/*
 * Plain RecyclerView adapter for workplace banners. setBanners replaces the adapter's own list and
 * redraws every row. onBindViewHolder hands each position to bindBanner, which fills the
 * BannerViewHolder's cover and title and routes row taps to an optional BannerClickListener.
 */
package app.chat.workplace;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chat.base.config.ApiConfig;
import com.chat.uikit.workplace.entity.WorkplaceBanner;

import java.util.ArrayList;
import java.util.List;

import resources.ColorIds;
import app.res.ids2.LayoutIds;
import app.res.ids2.ViewIds;

/**
 * 工作台 Banner 列表。
 */
public class WorkplaceBannerAdapter extends RecyclerView.Adapter {

    /**
     * Adapter-owned list. setBanners copies entries into it, so later changes to the caller's list
     * do not reach the adapter until setBanners is called again.
     */
    private final List banners = new ArrayList();
    private BannerClickListener listener;

    public interface BannerClickListener {
        void onClick(WorkplaceBanner banner);
    }

    @Override
    public BannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.item_workplace_banner, parent, false);
        return new BannerViewHolder(root);
    }

    public void bindBanner(BannerViewHolder vh, int position) {
        // The raw list accepts any object, so an entry that is not a WorkplaceBanner fails here
        // with ClassCastException.
        WorkplaceBanner item = (WorkplaceBanner) banners.get(position);

        // With no cover, the image is cleared and a muted background is shown. Otherwise Glide
        // loads the full URL with a center crop.
        if (TextUtils.isEmpty(item.cover)) {
            vh.cover.setImageDrawable(null);
            vh.cover.setBackgroundColor(ContextCompat.getColor(vh.cover.getContext(), ColorIds.colorMuted));
        } else {
            Glide.with(vh.cover.getContext())
                    .load(ApiConfig.getFullUrl(item.cover))
                    .centerCrop().into(vh.cover);
        }
        // Visibility is set in both branches because holders are recycled and may carry a hidden
        // title from an earlier row.
        if (TextUtils.isEmpty(item.title)) {
            vh.title.setVisibility(View.GONE);
        } else {
            vh.title.setVisibility(View.VISIBLE);
            vh.title.setText(item.title);
        }
        // The lambda captures this item, while the listener field is read at tap time, so a
        // listener set after binding still receives taps.
        vh.itemView.setOnClickListener(v -> onBannerClicked(item, v));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindBanner((BannerViewHolder) holder, position);
    }

    private void onBannerClicked(WorkplaceBanner item, View v) {
        if (listener != null) {
            listener.onClick(item);
        }
    }

    @Override
    public int getItemCount() {
        return banners.size();
    }

    public void setBanners(List list) {
        // Null simply empties the list. notifyDataSetChanged then redraws every row, since no diff
        // is computed.
        banners.clear();
        if (list != null) {
            banners.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setOnBannerClickListener(BannerClickListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up the cover and title views once per inflated row, so binding does not search the
     * view tree again.
     */
    static class BannerViewHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView title;

        BannerViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(ViewIds.iv_cover);
            title = itemView.findViewById(ViewIds.tv_banner_title);
        }
    }
}
