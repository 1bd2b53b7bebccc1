/*
 * Shows a list of DailySummary records in a RecyclerView, one row per record, each row giving a
 * trimmed date, an optional count and a formatted amount. setItems copies the caller's records
 * into the adapter's own list and asks for a full rebind. RecyclerView then calls
 * onCreateViewHolder to inflate rows and onBindViewHolder, which hands each row to bindItem to be
 * filled.
 */
package app.adapters2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import apkmanager.stringen.v1.StringDecoder;

import app.money.AmountFormatter;
import app.res.ids2.LayoutIds;
import app.res.ids2.ViewIds;

import checkin.model.DailySummary;

import java.util.ArrayList;
import java.util.List;

public class AmountAdapter extends RecyclerView.Adapter {
    /**
     * Adapter-owned list of rows, changed only by setItems, so adding to or removing from the
     * caller's list later does not change what is shown.
     */
    private final List items = new ArrayList();

    static class AmountViewHolder extends RecyclerView.ViewHolder {
        TextView amountText;
        TextView countText;
        TextView dateText;

        AmountViewHolder(View view) {
            super(view);
            this.dateText = (TextView) view.findViewById(ViewIds.summary_date);
            this.countText = (TextView) view.findViewById(ViewIds.summary_count);
            this.amountText = (TextView) view.findViewById(ViewIds.summary_amount);
        }
    }

    public void bindItem(AmountViewHolder amountViewHolder, int position) {
        DailySummary dailySummary = (DailySummary) this.items.get(position);
        String date = dailySummary.date;
        if (date == null) {
            date = "";
        }
        TextView textView = amountViewHolder.dateText;
        // Only the first ten characters are kept, so a 16-character value shows its first 10;
        // shorter strings, including the empty fallback for null, are shown whole.
        if (date.length() >= 10) {
            date = date.substring(0, 10);
        }
        textView.setText(date);
        StringBuilder sb = new StringBuilder();
        String fallback = "";
        // A count of zero or less shows an empty string; a positive count appears between fixed
        // leading and trailing text.
        sb.append(dailySummary.count > 0 ? StringDecoder.decode("").intern() + dailySummary.count + StringDecoder.decode("").intern() : fallback);
        amountViewHolder.countText.setText(sb.toString());
        // The amount goes through AmountFormatter.formatCents and gets a fixed text in front of
        // it.
        amountViewHolder.amountText.setText(StringDecoder.decode("").intern() + AmountFormatter.formatCents(dailySummary.amount));
    }

    @Override
    public AmountViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new AmountViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.item_daily_summary, viewGroup, false));
    }

    public void setItems(List list) {
        this.items.clear();
        if (list != null) {
            this.items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindItem((AmountViewHolder) holder, i);
    }
}
