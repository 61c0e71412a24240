/*
 * Makes and fills the cells that get no click listener. create sets a centred grey text once,
 * since that never changes, and bind only sets the text.
 */
package calendar.view.factory;

import android.view.Gravity;
import android.view.ViewGroup;

import com.android.commonui.weidget.cosmocalendar.CalendarView;
import com.android.commonui.weidget.cosmocalendar.customviews.SquareTextView;

import calendar.view.adapter.holder.DisabledViewHolder;
import calendar.view.model.DayItem;

import java.util.Calendar;

/** Cells that take no tap: a disabled day of the month in grey; a day of another month left blank. */
public class DisabledViewFactory {

    public final CalendarView calendarView;

    public DisabledViewFactory(CalendarView calendarView) {
        this.calendarView = calendarView;
    }

    public DisabledViewHolder create(ViewGroup parent, int viewType) {
        SquareTextView text = new SquareTextView(parent.getContext());
        text.setGravity(Gravity.CENTER);
        text.setTextColor(0xFFBBBBBB);
        return new DisabledViewHolder(text);
    }

    public void bind(DayItem day, DisabledViewHolder holder, int position) {
        // Days of a neighbouring month that fill out the week get an empty string, so only this
        // month's disabled days show a number.
        holder.text.setText(day.isBelongToMonth() ? String.valueOf(day.getCalendar().get(Calendar.DAY_OF_MONTH)) : "");
    }
}
