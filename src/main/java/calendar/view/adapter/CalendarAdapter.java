/*
 * Adapter for the cells of one Week, where each position maps to the DayItem at the same index in
 * startWeeks.getDays(). getItemViewType picks one of three types, and onCreateViewHolder and
 * onBindViewHolder hand each type to the matching factory: header, enabled day or disabled day.
 * The header type depends on calendarView.isWeekHeaderShown, so the view must be set before rows
 * are laid out. WeekAdapter builds one of these through the Builder for each week holder it
 * creates, and setWeeks swaps the data and redraws every cell.
 */
package calendar.view.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.commonui.weidget.cosmocalendar.CalendarView;

import calendar.view.adapter.holder.DayViewHolder;
import calendar.view.adapter.holder.DisabledViewHolder;
import calendar.view.adapter.holder.HeaderViewHolder;
import calendar.view.factory.DayViewFactory;
import calendar.view.factory.DisabledViewFactory;
import calendar.view.factory.HeaderViewFactory;
import calendar.view.model.DayItem;
import calendar.view.model.Week;

public class CalendarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Source of the cells; when it is null the adapter has no items.
     */
    public Week startWeeks;
    public HeaderViewFactory headerFactory;
    public DayViewFactory dayFactory;
    public DisabledViewFactory disabledFactory;
    public CalendarView calendarView;

    public CalendarAdapter(Week startWeeks, HeaderViewFactory headerFactory, DayViewFactory dayFactory,
                           DisabledViewFactory disabledFactory, CalendarView calendarView) {
        // With stable IDs off, RecyclerView does not rely on getItemId.
        setHasStableIds(false);
        this.startWeeks = startWeeks;
        this.headerFactory = headerFactory;
        this.dayFactory = dayFactory;
        this.disabledFactory = disabledFactory;
        this.calendarView = calendarView;
    }

    @Override
    public int getItemCount() {
        return startWeeks == null ? 0 : startWeeks.getDays().size();
    }

    @Override
    public long getItemId(int position) {
        // The day's timestamp in milliseconds serves as its ID.
        return startWeeks.getDays().get(position).getCalendar().getTimeInMillis();
    }


    // View types: 1 = enabled day, 2 = disabled day, 3 = header row
    @Override
    public int getItemViewType(int position) {
        // The header check runs first, so positions 0 to 6 are header cells even when their
        // DayItem is disabled; position 5 gives type 3 whenever the header is shown.
        if (position < 7 && calendarView.isWeekHeaderShown()) {
            return 3;
        }

        DayItem dayItem = startWeeks.getDays().get(position);
        if (dayItem.isEnabled()) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header positions also receive the DayItem at the same index, so the first seven entries
        // of the days list back the header row when it is shown.
        DayItem dayItem = startWeeks.getDays().get(position);
        // The holder's type is the value getItemViewType returned when the holder was created, so
        // each cast matches its factory.
        switch (holder.getItemViewType()) {
            case 3:
                headerFactory.bind(dayItem, (HeaderViewHolder) holder, position);
                break;
            case 1:
                // The day factory also receives this adapter.
                dayFactory.bind(this, dayItem, (DayViewHolder) holder, position);
            break;
            case 2:
                disabledFactory.bind(dayItem, (DisabledViewHolder) holder, position);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The types must match the values from getItemViewType; any other value throws.
        switch (viewType) {
            case 3: {
                return headerFactory.create(parent, viewType);
            }
            case 1: {
                return dayFactory.create(parent, viewType);
            }
            case 2: {
                return disabledFactory.create(parent, viewType);
            }
            default: {
                throw new IllegalArgumentException("Unknown view type");
            }
        }
    }

    public void setWeeks(Week startWeeks) {
        this.startWeeks = startWeeks;
        // Full refresh, because the whole days list may have changed.
        notifyDataSetChanged();
    }

    /**
     * Fields that are never set reach the constructor as null; getItemViewType reads calendarView
     * for positions below 7, and each bind uses its factory.
     */
    public static class Builder {

        public Week startWeeks;
        public HeaderViewFactory headerFactory;
        public DayViewFactory dayFactory;
        public DisabledViewFactory disabledFactory;
        public CalendarView calendarView;

        public Builder() {
        }

        public Builder setWeeks(Week startWeeks) {
            this.startWeeks = startWeeks;
            return this;
        }

        public Builder setHeaderFactory(HeaderViewFactory headerFactory) {
            this.headerFactory = headerFactory;
            return this;
        }

        public Builder setDayFactory(DayViewFactory dayFactory) {
            this.dayFactory = dayFactory;
            return this;
        }

        public Builder setDisabledFactory(DisabledViewFactory disabledFactory) {
            this.disabledFactory = disabledFactory;
            return this;
        }

        public Builder setCalendarView(CalendarView calendarView) {
            this.calendarView = calendarView;
            return this;
        }

        public CalendarAdapter build() {
            return new CalendarAdapter(startWeeks, headerFactory, dayFactory, disabledFactory, calendarView);
        }
    }
}
