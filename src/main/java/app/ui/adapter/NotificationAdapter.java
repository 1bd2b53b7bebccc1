/*
 * Shows a growing list of notifications in a RecyclerView, where items are only ever appended,
 * singly or in batches. Each add reports the exact inserted range, so only new rows are animated
 * in. Binding switches between a header layout showing just the title and an entry layout showing
 * content and detail. Every bind also plays a fade-in.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import apkmanager.stringen.v1.StringDecoder;

import app.model.Notification2;
import app.res.ids2.StringIds;
import app.res.ids2.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationHolder> {

    private final List<Notification2> items = new ArrayList<>();
    private int selectedIndex = -1;

    /**
     * Null is ignored. The new item's index is size() - 1 after the add, so only that row is
     * inserted.
     */
    public void addItem(Notification2 item) {
        if (item == null) return;
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    @Override
    public NotificationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(StringIds.notificationItem, parent, false);
        return new NotificationHolder(view);
    }

    @Override
    public void onBindViewHolder(NotificationHolder holder, int position) {
        Notification2 item = items.get(position);

        // Both branches set all three views' visibility, because a holder recycled from a header
        // row may be reused for an entry row and vice versa.
        if (item.isHeader) {
            holder.titleView.setVisibility(View.VISIBLE);
            holder.titleView.setText(item.text);

            holder.contentView.setVisibility(View.GONE);
            holder.detailView.setVisibility(View.GONE);
        } else {
            holder.titleView.setVisibility(View.GONE);

            holder.contentView.setVisibility(View.VISIBLE);
            holder.detailView.setVisibility(View.VISIBLE);

            // The primary tag wins when both flags are set. With neither flag set, the label is
            // shown without a prefix.
            String prefix = item.hasPrimaryTag ? StringDecoder.decode("").intern() : item.hasSecondaryTag ? StringDecoder.decode("").intern() : "";
            holder.contentView.setText(prefix + item.label);

            holder.detailView.setText(item.text);
        }

        // Simple entry animation
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        // The fade runs from transparent to opaque over 300 ms on every bind, so it also replays
        // when a row scrolls back into view.
        alphaAnimation.setDuration(300);
        holder.itemView.startAnimation(alphaAnimation);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The start index is read before addAll, so the notification covers exactly the new rows. For
     * example, 5 existing items plus 3 new ones gives a range of (5, 3). Null or empty input
     * returns early, so no empty range is reported.
     */
    public void addItems(List<Notification2> newItems) {
        if (newItems == null || newItems.isEmpty()) return;
        int start = items.size();
        items.addAll(newItems);
        notifyItemRangeInserted(start, newItems.size());
    }

    /**
     * Caches the three text views so that binding only toggles and fills them.
     */
    static class NotificationHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView contentView;
        TextView detailView;

        NotificationHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(ViewIds.title);
            contentView = itemView.findViewById(ViewIds.content);
            detailView = itemView.findViewById(ViewIds.detail);
        }
    }
}
