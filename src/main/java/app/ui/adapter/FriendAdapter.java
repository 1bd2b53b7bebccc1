/*
 * Shows a list of BannerItem rows in a RecyclerView. setItems replaces the adapter's own list and
 * triggers a full rebind. onCreateViewHolder inflates a row and caches its views in a
 * FriendHolder. onBindViewHolder fills those views, including a name, a count summary, an initial
 * and a Glide-loaded circular avatar. Row taps go to an optional ItemClickListener.
 */
package app.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import apkmanager.stringen.v1.StringDecoder;

import app.model.BannerItem;
import app.res.ids2.StringIds;
import app.res.ids2.ViewIds;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

public class FriendAdapter extends RecyclerView.Adapter<FriendAdapter.FriendHolder> {

    /**
     * The adapter owns this list, so later changes to a list passed into setItems do not reach it.
     */
    private final List<BannerItem> items = new ArrayList<>();
    private final ItemClickListener listener;

    public FriendAdapter(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Copies the given items, and null simply clears the list. notifyDataSetChanged rebinds every
     * visible row because no finer change is known.
     */
    public void setItems(List<BannerItem> newItems) {
        items.clear();
        if (newItems != null) items.addAll(newItems);
        notifyDataSetChanged();
    }

    @Override
    public FriendHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(StringIds.friendItem, parent, false);
        return new FriendHolder(view);
    }

    @Override
    public void onBindViewHolder(FriendHolder holder, int position) {
        BannerItem item = items.get(position);

        // Falls back to name when displayName is null or empty.
        holder.nameView.setText(TextUtils.isEmpty(item.displayName)
                ? item.name
                : item.displayName);
        holder.remarkView.setText(item.description);

        holder.detailView.setText(item.getSummary() + StringDecoder.decode("").intern() + item.count + StringDecoder.decode("").intern() + item.totalCount + StringDecoder.decode("").intern());
        holder.subtitleView.setText(item.count + StringDecoder.decode("").intern());

        // GONE removes the badge's space from the layout instead of leaving a blank gap.
        holder.badgeView.setVisibility(item.isBadgeShown() ? View.VISIBLE : View.GONE);

        // Picks the first character of displayName, or of a fixed fallback string when displayName
        // is empty. substring(0, 1).charAt(0) yields the same char as charAt(0).
        String initialSource = TextUtils.isEmpty(item.displayName) ? StringDecoder.decode("").intern() : item.displayName;
        char initialChar = initialSource.substring(0, 1).charAt(0);
        holder.initialView.setText(String.valueOf(initialChar));

        if (!TextUtils.isEmpty(item.imageUrl)) {
            ((RequestBuilder) Glide.with(holder.avatarView.getContext())
                    .load(item.imageUrl)
                    .circleCrop())
                    .into(holder.avatarView);
        } else {
            // Clearing the image is needed because holders are recycled. Otherwise, a row without
            // a URL would keep the avatar of the row previously bound to this holder.
            holder.avatarView.setImageDrawable(null);
        }

        // The listener is replaced on every bind so that a recycled view reports the item it
        // currently shows, not an earlier one.
        holder.itemView.setOnClickListener(v -> notifyItemClick(item, v));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * A null listener makes taps do nothing. The view argument is not passed on.
     */
    private void notifyItemClick(BannerItem item, View view) {
        if (listener != null) {
            listener.onItemClick(item);
        }
    }

    public interface ItemClickListener {
        void onItemClick(BannerItem item);
    }

    /**
     * Looks up each child view once when the holder is created, so binding does not repeat
     * findViewById.
     */
    static class FriendHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;
        TextView badgeView;
        TextView subtitleView;
        TextView initialView;
        TextView nameView;
        TextView remarkView;
        TextView extraView;
        TextView detailView;

        FriendHolder(View itemView) {
            super(itemView);

            avatarView = itemView.findViewById(ViewIds.avatar);
            badgeView = itemView.findViewById(ViewIds.badge);
            subtitleView = itemView.findViewById(ViewIds.subtitle);
            initialView = itemView.findViewById(ViewIds.initial);
            nameView = itemView.findViewById(ViewIds.name);
            remarkView = itemView.findViewById(ViewIds.remark);
            extraView = itemView.findViewById(ViewIds.extra);
            detailView = itemView.findViewById(ViewIds.friendDetail);
        }
    }
}
