/*
 * Lays out one month of CalendarData days as grid cells, with null placeholders in front so the
 * first date falls under its weekday in a week that starts on Monday. setMonth rebuilds the cell
 * list and clears the selection. bindDay styles each cell from its status text, or from whether
 * its date equals selectedDate, and a tap plays a short pulse and passes the day to the
 * OnDayClickListener. setSelectedDate redraws only the old and new selected cells, and
 * findDayPosition maps a date string back to a cell index, placeholders included.
 */
package app.adapters2;

import android.animation.ObjectAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import apkmanager.stringen.v1.StringDecoder;

import app.money.AmountFormatter;
import app.res.ids2.DrawableIds;
import app.res.ids2.LayoutIds;
import app.res.ids2.ViewIds;

import checkin.model.CalendarData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarDayAdapter extends RecyclerView.Adapter {
    /**
     * Cells in display order; null entries are the leading blanks added by setMonth.
     */
    private final List days = new ArrayList();
    private final OnDayClickListener listener;
    /**
     * Date string of the highlighted cell, matched with equals against CalendarDay.date; null
     * means no selection, and setMonth resets it.
     */
    private String selectedDate;

    public interface OnDayClickListener {
        void onDayClick(CalendarData.CalendarDay calendarDay);
    }

    static class DayViewHolder extends RecyclerView.ViewHolder {
        TextView amountText;
        TextView dayText;
        TextView labelText;

        DayViewHolder(View view) {
            super(view);
            this.dayText = (TextView) view.findViewById(ViewIds.day_number);
            this.labelText = (TextView) view.findViewById(ViewIds.day_label);
            this.amountText = (TextView) view.findViewById(ViewIds.day_amount);
        }
    }

    public CalendarDayAdapter(OnDayClickListener onDayClickListener) {
        this.listener = onDayClickListener;
    }

    private void onDayClicked(CalendarData.CalendarDay calendarDay, View view) {
        // Both animators run the same 180 ms sweep from 1.0 to 0.94 and back to 1.0, each on the
        // view property named by its string, and they are started together so they play at once.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, StringDecoder.decode("").intern(), 1.0f, 0.94f, 1.0f).setDuration(180L);
        ObjectAnimator secondAnimator = ObjectAnimator.ofFloat(view, StringDecoder.decode("").intern(), 1.0f, 0.94f, 1.0f).setDuration(180L);
        animator.start();
        secondAnimator.start();
        // The listener is called right away, without waiting for the animation to end; a null
        // listener just skips the callback.
        OnDayClickListener onDayClickListener = this.listener;
        if (onDayClickListener != null) {
            onDayClickListener.onDayClick(calendarDay);
        }
    }

    // Number of empty cells before the given date in a week starting on Monday.
    private int weekdayOffset(String date) {
        try {
            // The parts are read as year, month and day, and the month is made zero-based for
            // Calendar.
            String[] split = date.split(StringDecoder.decode("").intern());
            Calendar calendar = Calendar.getInstance();
            calendar.set(Integer.parseInt(split[0]), Integer.parseInt(split[1]) - 1, Integer.parseInt(split[2]));
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            // Maps Calendar weekdays to a Monday-first index: MONDAY (2) gives 0, SATURDAY (7)
            // gives 5, and SUNDAY (1) gives 6.
            return dayOfWeek == Calendar.SUNDAY ? 6 : dayOfWeek - 2;
        } catch (Exception unused) {
            // Any failure, such as a null date, non-numeric parts or too few parts, adds no
            // padding.
            return 0;
        }
    }

    public void setSelectedDate(String date) {
        // Cells for both the previous and the new date are refreshed, so the old highlight is
        // cleared and the new one is drawn; all other cells keep their current binding.
        String previousDate = this.selectedDate;
        this.selectedDate = date;
        for (int i = 0; i < this.days.size(); i++) {
            CalendarData.CalendarDay calendarDay = (CalendarData.CalendarDay) this.days.get(i);
            if (calendarDay != null && calendarDay.date != null
                    && (calendarDay.date.equals(date) || calendarDay.date.equals(previousDate))) {
                notifyItemChanged(i);
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.days.size();
    }

    public void bindDay(DayViewHolder dayViewHolder, int position) {
        final CalendarData.CalendarDay calendarDay = (CalendarData.CalendarDay) this.days.get(position);
        // A null cell is a leading blank, and every visual property is reset because the holder
        // may be recycled from a real day.
        if (calendarDay == null) {
            dayViewHolder.dayText.setText("");
            dayViewHolder.labelText.setVisibility(View.GONE);
            dayViewHolder.amountText.setVisibility(View.GONE);
            dayViewHolder.itemView.setBackgroundResource(0);
            dayViewHolder.itemView.setOnClickListener(null);
            return;
        }
        String date = calendarDay.date;
        if (date == null) {
            date = "";
        }
        // Characters 8 and 9 are taken as the day of month, so a ten-character year-month-day
        // string with separators gives its two-digit day; shorter strings are shown as they are.
        String day = date.length() >= 10 ? date.substring(8, 10) : date;
        try {
            // Parsing drops a leading zero, so "07" becomes "7"; text that is not a number is kept
            // unchanged.
            day = String.valueOf(Integer.parseInt(day));
        } catch (Exception unused) {
        }
        dayViewHolder.dayText.setText(day);
        String status = calendarDay.status;
        if (status == null) {
            status = "";
        }
        String selected = this.selectedDate;
        boolean isSelected = selected != null && selected.equals(date);
        // Label and amount are hidden first so that a recycled holder does not keep them when the
        // branch taken below does not show them.
        dayViewHolder.labelText.setVisibility(View.GONE);
        dayViewHolder.amountText.setVisibility(View.GONE);
        // This first check is also true for the selected cell, so the selection style wins over
        // every other status.
        if (StringDecoder.decode("").intern().equals(status) || isSelected) {
            dayViewHolder.itemView.setBackgroundResource(DrawableIds.bg_day_selected);
            dayViewHolder.dayText.setTextColor(-14779059);
            dayViewHolder.labelText.setVisibility(View.VISIBLE);
            dayViewHolder.labelText.setText(StringDecoder.decode("").intern());
            dayViewHolder.labelText.setTextColor(-14779059);
            // Only this branch shows the amount, and only when it is positive; all other branches
            // leave it hidden.
            if (calendarDay.amount > 0) {
                dayViewHolder.amountText.setVisibility(View.VISIBLE);
                dayViewHolder.amountText.setText(StringDecoder.decode("").intern() + AmountFormatter.formatCents(calendarDay.amount));
            }
        } else if (StringDecoder.decode("").intern().equals(status)) {
            dayViewHolder.itemView.setBackgroundResource(DrawableIds.bg_day_warning);
            dayViewHolder.dayText.setTextColor(-14734793);
            dayViewHolder.labelText.setVisibility(View.VISIBLE);
            dayViewHolder.labelText.setText(StringDecoder.decode("").intern());
            dayViewHolder.labelText.setTextColor(-4694966);
        } else if (StringDecoder.decode("").intern().equals(status)) {
            // This status clears the background and recolors the day number without showing a
            // label.
            dayViewHolder.itemView.setBackgroundResource(0);
            dayViewHolder.dayText.setTextColor(-4143924);
        } else if (StringDecoder.decode("").intern().equals(status)) {
            dayViewHolder.itemView.setBackgroundResource(DrawableIds.bg_day_muted);
            dayViewHolder.dayText.setTextColor(-6511697);
            dayViewHolder.labelText.setVisibility(View.VISIBLE);
            dayViewHolder.labelText.setText(StringDecoder.decode("").intern());
            dayViewHolder.labelText.setTextColor(-6511697);
        } else {
            // Any other status, including the empty fallback for null, gets a plain cell with no
            // label.
            dayViewHolder.itemView.setBackgroundResource(0);
            dayViewHolder.dayText.setTextColor(-14734793);
            dayViewHolder.labelText.setVisibility(View.GONE);
        }
        // A new listener is attached on every bind, so a click always reports the day now bound to
        // this holder.
        dayViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                CalendarDayAdapter.this.onDayClicked(calendarDay, view);
            }
        });
    }

    @Override
    public DayViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new DayViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.item_calendar_day, viewGroup, false));
    }

    /**
     * Returns the adapter position of the first cell whose date equals the argument, or -1 when
     * the argument is null or no cell matches; the position counts the leading blanks.
     */
    public int findDayPosition(String date) {
        if (date == null) {
            return -1;
        }
        for (int i = 0; i < this.days.size(); i++) {
            CalendarData.CalendarDay calendarDay = (CalendarData.CalendarDay) this.days.get(i);
            if (calendarDay != null && date.equals(calendarDay.date)) {
                return i;
            }
        }
        return -1;
    }

    public void setMonth(CalendarData calendarData) {
        this.days.clear();
        this.selectedDate = null;
        if (!(calendarData == null || calendarData.days == null || calendarData.days.isEmpty())) {
            // The offset is worked out from the first day's date and checked again on each pass; a
            // month that starts on a Wednesday, for example, gets two blanks.
            for (int i = 0; i < weekdayOffset(calendarData.days.get(0).date); i++) {
                this.days.add(null);
            }
            this.days.addAll(calendarData.days);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindDay((DayViewHolder) holder, i);
    }
}
