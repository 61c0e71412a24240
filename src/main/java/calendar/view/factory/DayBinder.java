/*
 * Builds each list row by hand as a vertical LinearLayout holding a centred title and a MonthView
 * tied to the shared CalendarAdapter. bind then writes the month's title and hands the Week to
 * that MonthView.
 */
package calendar.view.factory;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.commonui.weidget.cosmocalendar.MonthView;

import calendar.view.adapter.CalendarAdapter;
import calendar.view.adapter.holder.WeekViewHolder;
import calendar.view.model.Week;

import java.util.Calendar;

/** Makes the calendar list's rows (a month's title over a MonthView of its grid) and shows a month in one. */
public class DayBinder {

    public WeekViewHolder create(CalendarAdapter calendarAdapter, ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        // RecyclerView.LayoutParams are used because the row is a direct child of the
        // RecyclerView: full width, with the height taken from its content.
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView title = new TextView(parent.getContext());
        title.setGravity(Gravity.CENTER);
        row.addView(title);
        MonthView monthView = new MonthView(parent.getContext());
        monthView.setAdapter(calendarAdapter);
        row.addView(monthView);
        return new WeekViewHolder(row, title, monthView);
    }

    public void bind(Week week, WeekViewHolder holder, int position) {
        Calendar first = week.getFirstDay().getCalendar();
        // Calendar.MONTH counts from 0, hence the +1: January gives 1月.
        holder.title.setText(first.get(Calendar.YEAR) + "年" + (first.get(Calendar.MONTH) + 1) + "月");
        holder.monthView.addItem(week);
    }
}
