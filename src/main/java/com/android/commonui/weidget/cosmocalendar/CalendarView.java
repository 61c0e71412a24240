/*
 * Builds a vertical RecyclerView of month entries that grows in both directions as the user
 * scrolls. The constructor seeds the adapter with one Week made from today's date. Every scroll
 * callback runs loadAtEnds, which starts a MonthLoadTask for whichever side has its end entry
 * visible. One flag per direction stops a second load in that direction until the first task's
 * onPostExecute clears it. The selected day is held here in selectedDay, and isSelected compares
 * days by calendar time.
 */
package com.android.commonui.weidget.cosmocalendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import calendar.view.MonthLoadTask;
import calendar.view.adapter.WeekAdapter;
import calendar.view.config.CalendarConfig;
import calendar.view.factory.DayBinder;
import calendar.view.item.DayItemFactory;
import calendar.view.listener.CalendarListener;
import calendar.view.model.DayItem;
import calendar.view.model.Week;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A scrolling list of month grids (WeekAdapter's rows, each a MonthView), starting at this month;
 * scrolled to either end, MonthLoadTask adds the 20 months beyond it. One day at a time is
 * selected; the listener is told of each tap.
 */
public class CalendarView extends FrameLayout {

    /**
     * Handed to each MonthLoadTask as the number of months it loads in one go.
     */
    public static final int MONTHS_PER_LOAD = 20;

    public final CalendarConfig config = new CalendarConfig();
    public SlowdownRecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public WeekAdapter adapter;
    public DayItem selectedDay;
    /**
     * Each flag is set when a load in its direction starts and cleared in that task's
     * onPostExecute; while it is set, loadAtEnds starts no other load that way.
     */
    public boolean loadingForward;
    public boolean loadingBackward;

    public CalendarView(@NonNull Context context) {
        this(context, null);
    }

    public CalendarView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        List<Week> months = new ArrayList<>();
        // The list starts with one entry, built from the current date and this config.
        months.add(DayItemFactory.createWeek(new Date(), config));
        adapter = new WeekAdapter.Builder()
                .setWeeks(months)
                .setDayBinder(new DayBinder())
                .setCalendarView(this)
                .build();
        recyclerView = new SlowdownRecyclerView(context);
        layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                // Every scroll, in either direction, rechecks both ends.
                loadAtEnds();
            }
        });
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public boolean isWeekHeaderShown() {
        return config.weekHeaderShown;
    }

    public void setCalendarListener(CalendarListener listener) {
        adapter.setListener(listener);
    }

    public boolean isSelected(DayItem day) {
        // Two days match when their calendars hold the same millisecond; with nothing selected the
        // answer is false.
        return selectedDay != null && selectedDay.getCalendar().getTimeInMillis() == day.getCalendar().getTimeInMillis();
    }

    public void selectDay(DayItem day) {
        selectedDay = day;
    }

    /** Loads the months past the last one when the last is shown, and before the first when the first is. */
    void loadAtEnds() {
        List<Week> weeks = adapter.getWeeks();
        // With only the seed entry the size is 1: a last visible position of 0 equals 0, so a
        // forward load starts, and a first visible position of 0 starts a backward one as well.
        if (!loadingForward && layoutManager.findLastVisibleItemPosition() == weeks.size() - 1) {
            loadingForward = true;
            load(true, weeks.get(weeks.size() - 1));
        }
        if (!loadingBackward && layoutManager.findFirstVisibleItemPosition() == 0) {
            loadingBackward = true;
            load(false, weeks.get(0));
        }
    }

    private void load(final boolean forward, Week from) {
        new MonthLoadTask() {
            @Override
            public void onPostExecute(List<Week> weeks) {
                // The superclass's onPostExecute runs before the flag is cleared.
                super.onPostExecute(weeks);
                if (forward) {
                    loadingForward = false;
                } else {
                    loadingBackward = false;
                }
            }
        }.execute(new MonthLoadTask.LoadParams(forward, from, config, adapter, MONTHS_PER_LOAD));
    }
}
