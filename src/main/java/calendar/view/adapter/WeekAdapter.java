/*
 * Outer adapter in which each item is a Week. Every new holder gets its own CalendarAdapter, built
 * with header, disabled and day factories tied to calendarView and to this adapter, and dayBinder
 * creates and binds the week holders with it. The weeks list is shared: MonthLoadTask adds to it
 * through getWeeks. The day-state methods rewrite flags on every DayItem in every week and then
 * redraw everything.
 */
package calendar.view.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.commonui.weidget.cosmocalendar.CalendarView;

import calendar.view.adapter.holder.WeekViewHolder;
import calendar.view.config.connected.ConnectedCalendar;
import calendar.view.factory.DayBinder;
import calendar.view.factory.DayViewFactory;
import calendar.view.factory.DisabledViewFactory;
import calendar.view.factory.HeaderViewFactory;
import calendar.view.item.DayItemFactory;
import calendar.view.item.DayState;
import calendar.view.listener.CalendarListener;
import calendar.view.model.DayItem;
import calendar.view.model.Week;

import java.util.Calendar;
import java.util.List;
import java.util.Set;

public class WeekAdapter extends RecyclerView.Adapter<WeekViewHolder> {

    /**
     * The reference is final, but the contents grow when MonthLoadTask inserts months.
     */
    public final List<Week> weeks;
    public DayBinder dayBinder;
    public CalendarView calendarView;
    public CalendarAdapter calendarAdapter;
    public CalendarListener listener;

    public WeekAdapter(List<Week> weeks, DayBinder dayBinder, CalendarView calendarView, CalendarListener listener) {
        // IDs come from each week's first-day timestamp, so weeks need distinct first days.
        setHasStableIds(true);
        this.weeks = weeks;
        this.dayBinder = dayBinder;
        this.calendarView = calendarView;
        this.listener = listener;
    }

    @Override
    public WeekViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Replaced on every call, so this field holds only the most recently created inner
        // adapter.
        calendarAdapter = new CalendarAdapter.Builder()
                .setHeaderFactory(new HeaderViewFactory(calendarView))
                .setDisabledFactory(new DisabledViewFactory(calendarView))
                .setDayFactory(new DayViewFactory(calendarView, this))
                .setCalendarView(calendarView)
                .build();
        // viewType is always 0, because getItemViewType returns only 0.
        return dayBinder.create(calendarAdapter, parent, viewType);
    }

    @Override
    public void onBindViewHolder(WeekViewHolder holder, int position) {
        Week week = weeks.get(position);
        dayBinder.bind(week, holder, position);
    }

    @Override
    public int getItemCount() {
        return weeks.size();
    }

    @Override
    public long getItemId(int position) {
        return weeks.get(position).getFirstDay().getCalendar().getTimeInMillis();
    }

    public void setListener(CalendarListener listener) {
        this.listener = listener;
    }

    public List<Week> getWeeks() {
        return weeks;
    }

    public CalendarListener getListener() {
        return listener;
    }

    public void disableDays(Set<Long> daysTime) {
        setDayState(daysTime, DayState.DISABLED);
    }

    public void markWeekends(Set<Long> weekendTimes) {
        setDayState(weekendTimes, DayState.WEEKEND);
    }

    public void setConnectedDays(Set<Long> connectedDates) {
        setDayState(connectedDates, DayState.FROM_CONNECTED_CALENDAR);
    }

    /**
     * Days whose disabled state is locked keep it. Every other day is recomputed by
     * DayItemFactory.isDisabled against the connected calendar, then every week is redrawn.
     */
    public void refreshDates(ConnectedCalendar connectedCalendar) {

        // Recompute the disabled state of every day whose state is not locked.

        for (Week week : weeks) {
            for (DayItem day : week.getDays()) {
                if (!day.isDisabledLocked()) {
                    day.setDisabled(DayItemFactory.isDisabled(day, connectedCalendar));
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * A null or empty set changes nothing and skips the refresh. Otherwise each day's flag for the
     * chosen state is overwritten, so days not matched are reset to false.
     */
    private void setDayState(Set<Long> daysTime, DayState state) {
        if (daysTime != null && !daysTime.isEmpty()) {
            for (Week week : weeks) {
                for (DayItem day : week.getDays()) {
                    switch (state) {
                        case WEEKEND:
                            // Here the set holds Calendar.DAY_OF_WEEK numbers as longs, not
                            // timestamps; {1L, 7L} marks Sundays and Saturdays.
                            day.setWeekend(daysTime.contains((long) day.getCalendar().get(Calendar.DAY_OF_WEEK)));
                            break;
                        case DISABLED:
                            // Membership is decided by DayItemFactory.isInSet, which is also used
                            // for connected-calendar days below.
                            day.setDisabled(DayItemFactory.isInSet(day, daysTime));
                            break;
                        case FROM_CONNECTED_CALENDAR:
                            day.setFromConnectedCalendar(DayItemFactory.isInSet(day, daysTime));
                            break;
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every week uses the same single view type.
        return 0;
    }

    /**
     * Collects the constructor arguments; any that are never set are passed as null.
     */
    public static class Builder {

        public List<Week> weeks;
        public DayBinder dayBinder;
        public CalendarView calendarView;
        public CalendarListener listener;

        public Builder() {
        }

        public Builder setWeeks(List<Week> weeks) {
            this.weeks = weeks;
            return this;
        }

        public Builder setDayBinder(DayBinder dayBinder) {
            this.dayBinder = dayBinder;
            return this;
        }

        public Builder setCalendarView(CalendarView calendarView) {
            this.calendarView = calendarView;
            return this;
        }


        public Builder setListener(CalendarListener listener) {
            this.listener = listener;
            return this;
        }

        public WeekAdapter build() {
            return new WeekAdapter(weeks, dayBinder, calendarView, listener);
        }
    }
}
