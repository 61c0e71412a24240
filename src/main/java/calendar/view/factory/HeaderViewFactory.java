/*
 * Fills the header row's cells: create sets a centred grey style once, and bind writes the short
 * weekday name of the cell's day.
 */
package calendar.view.factory;

import android.view.Gravity;
import android.view.ViewGroup;

import com.android.commonui.weidget.cosmocalendar.CalendarView;
import com.android.commonui.weidget.cosmocalendar.customviews.SquareTextView;

import calendar.view.adapter.holder.HeaderViewHolder;
import calendar.view.model.DayItem;

import java.util.Calendar;

/** The weekday header's cells: each names the weekday of its day. */
public class HeaderViewFactory {

    /**
     * Ordered Sunday first to match Calendar.DAY_OF_WEEK, which runs from SUNDAY = 1 to SATURDAY =
     * 7.
     */
    static final String[] WEEKDAYS = {"日", "一", "二", "三", "四", "五", "六"};

    public final CalendarView calendarView;

    public HeaderViewFactory(CalendarView calendarView) {
        this.calendarView = calendarView;
    }

    public HeaderViewHolder create(ViewGroup parent, int viewType) {
        SquareTextView text = new SquareTextView(parent.getContext());
        text.setGravity(Gravity.CENTER);
        text.setTextColor(0xFF999999);
        return new HeaderViewHolder(text);
    }

    public void bind(DayItem day, HeaderViewHolder holder, int position) {
        // Subtracting 1 maps that range onto the array, so MONDAY (2) gives index 1, which is 一.
        holder.text.setText(WEEKDAYS[day.getCalendar().get(Calendar.DAY_OF_WEEK) - 1]);
    }
}
