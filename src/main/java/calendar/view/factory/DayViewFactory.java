/*
 * create makes a plain centred square cell, and bind sets its number, colours and tap handler from
 * the day and the CalendarView's selection. A tap selects the day through the CalendarView,
 * redraws the whole WeekAdapter, then calls the adapter's listener if one is set.
 */
package calendar.view.factory;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.android.commonui.weidget.cosmocalendar.CalendarView;
import com.android.commonui.weidget.cosmocalendar.customviews.SquareTextView;

import calendar.view.adapter.CalendarAdapter;
import calendar.view.adapter.WeekAdapter;
import calendar.view.adapter.holder.DayViewHolder;
import calendar.view.model.DayItem;

import java.util.Calendar;

/**
 * Cells of the days a user can pick: the selected day filled, a connected calendar's day shaded, a
 * weekend's number in red. A tap selects the day and tells the calendar's listener.
 */
public class DayViewFactory {

    public static final int SELECTED = 0xFFE53935;
    public static final int CONNECTED = 0xFFBBDEFB;
    public static final int WEEKEND = 0xFFE53935;
    public static final int TEXT = 0xFF333333;

    public final CalendarView calendarView;
    public final WeekAdapter weekAdapter;

    public DayViewFactory(CalendarView calendarView, WeekAdapter weekAdapter) {
        this.calendarView = calendarView;
        this.weekAdapter = weekAdapter;
    }

    public DayViewHolder create(ViewGroup parent, int viewType) {
        SquareTextView text = new SquareTextView(parent.getContext());
        text.setGravity(Gravity.CENTER);
        return new DayViewHolder(text);
    }

    public void bind(CalendarAdapter adapter, final DayItem day, DayViewHolder holder, int position) {
        boolean selected = calendarView.isSelected(day);
        holder.text.setText(String.valueOf(day.getCalendar().get(Calendar.DAY_OF_MONTH)));
        holder.text.setSelected(selected);
        // Selection wins over the connected shade. 0 clears the background, which a recycled cell
        // needs so that an old colour does not stay.
        holder.text.setBackgroundColor(selected ? SELECTED : day.isFromConnectedCalendar() ? CONNECTED : 0);
        // Selected text is white on the filled background; otherwise weekend days take WEEKEND and
        // other days take TEXT.
        holder.text.setTextColor(selected ? 0xFFFFFFFF : day.isWeekend() ? WEEKEND : TEXT);
        // A new listener is set on each bind because the holder is reused for other days.
        holder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarView.selectDay(day);
                // Redrawing every cell also clears the fill of the day selected before, not only
                // the tapped one.
                weekAdapter.notifyDataSetChanged();
                if (weekAdapter.getListener() != null) {
                    weekAdapter.getListener().onDaySelected(day);
                }
            }
        });
    }
}
