/*
 * Shows check-in reward tiers, each a CheckinSummary.ProgressItem with a required count, a reward
 * amount and a claimed flag, all measured against one shared completedCount. setItems replaces the
 * tiers and that count together and rebinds every row. bindProgress writes the title and reward,
 * animates the bar from 0 up to the tier's percentage, and picks a status line: either how many
 * check-ins are still needed, or one of two texts chosen by the claimed flag.
 */
package app.adapters2;

import android.animation.ObjectAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import apkmanager.stringen.v1.StringDecoder;

import app.money.AmountFormatter;
import app.res.ids2.LayoutIds;
import app.res.ids2.ViewIds;

import java.util.ArrayList;
import java.util.List;

import checkin.model.CheckinSummary;

public class ProgressAdapter extends RecyclerView.Adapter {
    /**
     * Shared by every row and changed only by setItems, together with the list, so all tiers are
     * measured against the same value.
     */
    private int completedCount;
    private final List items = new ArrayList();

    static class ProgressViewHolder extends RecyclerView.ViewHolder {
        TextView amountText;
        ProgressBar progressBar;
        TextView statusText;
        TextView titleText;

        ProgressViewHolder(View view) {
            super(view);
            this.titleText = (TextView) view.findViewById(ViewIds.progress_title);
            this.amountText = (TextView) view.findViewById(ViewIds.progress_amount);
            this.statusText = (TextView) view.findViewById(ViewIds.progress_status);
            this.progressBar = (ProgressBar) view.findViewById(ViewIds.progress_bar);
        }
    }

    public void bindProgress(ProgressViewHolder progressViewHolder, int position) {
        CheckinSummary.ProgressItem progressItem = (CheckinSummary.ProgressItem) this.items.get(position);
        progressViewHolder.titleText.setText(StringDecoder.decode("").intern() + progressItem.requiredCount + StringDecoder.decode("").intern());
        progressViewHolder.amountText.setText(StringDecoder.decode("").intern() + AmountFormatter.formatCents(progressItem.rewardAmount));
        int percent = 100;
        if (progressItem.requiredCount > 0) {
            // Integer percent capped at 100: 3 done of 7 required gives 300 / 7 = 42. A required
            // count of zero or less skips the division and shows a full bar.
            percent = Math.min(100, (this.completedCount * 100) / progressItem.requiredCount);
        }
        // The bar runs from 0 on every bind, so any rebind of a row plays the 600 ms fill again.
        ObjectAnimator.ofInt(progressViewHolder.progressBar, StringDecoder.decode("").intern(), 0, percent).setDuration(600L).start();
        boolean claimed = progressItem.claimed;
        // An unclaimed tier still short of its count shows how many are left (7 - 3 = 4) and
        // returns early.
        if (!claimed && this.completedCount < progressItem.requiredCount) {
            progressViewHolder.statusText.setText(StringDecoder.decode("").intern() + (progressItem.requiredCount - this.completedCount) + StringDecoder.decode("").intern());
            progressViewHolder.statusText.setTextColor(-4694966);
            return;
        }
        // Reached tiers show one of two texts depending on claimed; a claimed tier also lands here
        // even when the count is not yet reached.
        progressViewHolder.statusText.setText(claimed ? StringDecoder.decode("").intern() : StringDecoder.decode("").intern());
        progressViewHolder.statusText.setTextColor(-14779059);
    }

    @Override
    public ProgressViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ProgressViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.item_checkin_progress, viewGroup, false));
    }

    public void setItems(List list, int completedCount) {
        this.items.clear();
        if (list != null) {
            this.items.addAll(list);
        }
        this.completedCount = completedCount;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindProgress((ProgressViewHolder) holder, i);
    }
}
