/*
 * Shows the caller's list of WKChannel as it is handed in, and only reports the tapped position.
 * The removal itself, and telling the adapter about it, are left to the OnRemoveListener that owns
 * the list.
 */
package com.chat.uikit.group;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.xinbida.wukongim.entity.WKChannel;

import java.util.List;

/** The members chosen for a new group, by name; a tap on one takes it out. */
public class SelectedMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnRemoveListener {
        void onRemove(int position);
    }

    private final List<WKChannel> channels;
    private final OnRemoveListener onRemove;

    public SelectedMemberAdapter(List<WKChannel> channels, OnRemoveListener onRemove) {
        this.channels = channels;
        this.onRemove = onRemove;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each row is a bare TextView built in code, so there is no layout file and the padding is
        // in raw pixels.
        TextView nameView = new TextView(parent.getContext());
        nameView.setPadding(8, 8, 8, 8);
        return new RecyclerView.ViewHolder(nameView) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        WKChannel channel = channels.get(position);
        ((TextView) holder.itemView).setText(channel.channelName == null ? channel.channelID : channel.channelName);
        // The position is read at tap time, so a row shifted by an earlier removal reports its
        // current index; it can be NO_POSITION (-1) while the list is changing.
        holder.itemView.setOnClickListener(v -> onRemove.onRemove(holder.getBindingAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }
}
