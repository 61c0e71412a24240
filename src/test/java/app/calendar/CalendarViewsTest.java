/*
 * Robolectric tests of the calendar widgets, each placed in a bare Activity built by the test.
 * They cover a month view with its folded week view inside a `CalendarLayout`, a month's height,
 * and a scrolling month list. Each test constructs the views, sets an adapter and content view,
 * then idles the main looper so layout and posted work run before any child is read. Private
 * helpers find a cell by its text, its selected state or its day, and fail the test when none
 * matches.
 */
package app.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.commonui.weidget.calendarwidget.CalendarDateView;
import com.android.commonui.weidget.calendarwidget.CalendarLayout;
import com.android.commonui.weidget.calendarwidget.CalendarView;
import com.android.commonui.weidget.calendarwidget.CollapsedCalendarDateView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.Date;
import java.util.List;

import calendar.view.adapter.holder.DisabledViewHolder;
import calendar.view.adapter.holder.WeekViewHolder;
import calendar.view.model.DayItem;

import app.calendar.data.CalendarDay;
import app.calendar.data.ViewFactory;

/** The calendar views (LIB-03): no screen opens them yet, so a page of the test's own holds them. */
@RunWith(RobolectricTestRunner.class)
public class CalendarViewsTest {

    /** LIB-03: the month shows today marked; a tap selects and reports its day; folded, the week shows that day marked and reports a tap. */
    @Test
    public void lib03_monthAndCollapsedWeek() {
        // A plain Activity is enough as the host, because the views are added by hand.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CalendarLayout layout = new CalendarLayout(host, null);
        CalendarDateView month = new CalendarDateView(host, null);
        CollapsedCalendarDateView week = new CollapsedCalendarDateView(host, null);
        layout.addView(month);
        layout.addView(week);
        List<String> tapped = new ArrayList<>();
        month.setOnItemClickListener((view, position, day) -> tapped.add("month " + day));
        week.setOnItemClickListener((view, position, day) -> tapped.add("week " + day));
        // One factory serves both views. It reuses the old cell when one is given and shows the
        // day number, which the helpers later match on.
        ViewFactory cells = (old, parent, day) -> {
            TextView cell = old != null ? (TextView) old : new TextView(parent.getContext());
            cell.setText(String.valueOf(day.day));
            return cell;
        };
        month.setAdapter(cells);
        week.setAdapter(cells);
        host.setContentView(layout);
        // Runs layout and posted work so the pagers have pages and cells.
        ShadowLooper.idleMainLooper();

        CalendarDay today = CalendarDay.fromDate(new Date());
        // The pager's current page holds the month that contains today.
        CalendarView page = month.calendarViews.get(month.getCurrentItem());
        assertEquals(today.month, page.getMonth());
        // Today must start out selected.
        View marked = selectedCell(page);
        assertEquals(String.valueOf(today.day), ((TextView) marked).getText().toString());
        assertTrue(month.getHeight() > 0);

        // Picks a day other than today. For example, on the 15th it taps the 16th; on any other
        // day it taps the 15th.
        int other = today.day == 15 ? 16 : 15;
        // `cellOf` matches only data with `monthFlag` 0, so a 15 shown from an adjoining month is
        // skipped.
        View cell = cellOf(page, other);
        cell.performClick();
        CalendarDay picked = new CalendarDay(today.year, today.month, other);
        // Exactly one callback so far, coming from the month view.
        assertEquals("[month " + picked + "]", tapped.toString());
        assertTrue(cell.isSelected());
        assertFalse(marked.isSelected());

        // `collapse` folds the layout: the week view shows and the month view is gone.
        layout.collapse();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, week.getVisibility());
        assertEquals(View.GONE, month.getVisibility());
        CalendarView weekPage = week.calendarViews.get(week.getCurrentItem());
        // A week page holds 7 days, and the day picked in the month is the selected one there.
        assertEquals(7, weekPage.getData().size());
        assertEquals(String.valueOf(other), ((TextView) selectedCell(weekPage)).getText().toString());
        // Takes the neighbouring cell, wrapping within the week: with `selectPosition` 6 it taps
        // child 0.
        View next = weekPage.getChildAt((weekPage.selectPosition + 1) % 7);
        next.performClick();
        // After the tap, `selectPosition` is expected to point at the tapped day, which is the
        // listener's second report.
        assertEquals("week " + weekPage.getData().get((weekPage.selectPosition)), tapped.get(1));

        // A second `collapse` toggles back to the month view.
        layout.collapse();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, month.getVisibility());
        assertEquals(View.GONE, week.getVisibility());
    }

    /** LIB-03: a month is as tall as the weeks its days take: August 2026, Saturday 1st to Monday 31st, six rows. */
    @Test
    public void lib03_monthIsAsTallAsItsWeeks() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CalendarDateView month = new CalendarDateView(host, null);
        // `currentDate` is set before the adapter, so the first page built is August 2026.
        month.currentDate = new CalendarDay(2026, 8, 1);
        month.setAdapter((ViewFactory) (old, parent, day) -> old != null ? old : new TextView(parent.getContext()));
        host.setContentView(month);
        ShadowLooper.idleMainLooper();

        CalendarView page = month.calendarViews.get(month.getCurrentItem());
        assertEquals(8, page.getMonth());
        // Whether weeks start on Sunday ([1], 2–8, …, 30–31) or on Monday (1–2, …, 24–30, [31]),
        // August 2026 takes 6 rows.
        assertEquals(6 * page.getItemHeight(), month.getHeight());
    }

    /** LIB-03: the month list starts at this month, loads 20 months each way, reports a tapped day and shows the adapter's marks. */
    @Test
    public void lib03_monthListLoadsMonthsAndReportsTappedDay() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        com.android.commonui.weidget.cosmocalendar.CalendarView calendar = new com.android.commonui.weidget.cosmocalendar.CalendarView(host);
        List<DayItem> tapped = new ArrayList<>();
        // Collects each day the list reports as tapped.
        calendar.setCalendarListener(tapped::add);
        List<String> inserted = new ArrayList<>();
        // Records each insertion as `start+count`.
        calendar.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onItemRangeInserted(int start, int count) { inserted.add(start + "+" + count); }
        });
        host.setContentView(calendar);
        // Idles for up to 20 seconds until 41 months are loaded: this month plus 20 on each side.
        long until = System.currentTimeMillis() + 20000;
        while (calendar.adapter.getItemCount() < 41 && System.currentTimeMillis() < until) {
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
        assertEquals(41, calendar.adapter.getItemCount());
        // `1+20` means 20 later months were appended after a single first item. `0+20` then puts
        // 20 earlier months in front. The other order would have produced `21+20`.
        assertEquals(new HashSet<>(Arrays.asList("1+20", "0+20")), new HashSet<>(inserted));
        Calendar now = Calendar.getInstance();
        assertEquals(now.get(Calendar.MONTH), calendar.adapter.getWeeks().get(20).getFirstDay().getCalendar().get(Calendar.MONTH));
        Calendar first = calendar.adapter.getWeeks().get(0).getFirstDay().getCalendar();
        // Compares months as `year * 12 + month`, so going back 20 months across a year boundary
        // still lines up.
        assertEquals(now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) - 20, first.get(Calendar.YEAR) * 12 + first.get(Calendar.MONTH));
        WeekViewHolder row = (WeekViewHolder) calendar.recyclerView.findViewHolderForAdapterPosition(20);
        // `Calendar.MONTH` is zero-based, hence the `+ 1` in the 年月 title.
        assertEquals(now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月", row.title.getText().toString());

        dayCell(row, "15").performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(15, tapped.get(0).getCalendar().get(Calendar.DAY_OF_MONTH));
        assertTrue(dayCell(row, "15").isSelected());

        // `SATURDAY` and `SUNDAY` are passed as longs. The loop below checks that each day's
        // `isWeekend` matches exactly those weekdays.
        calendar.adapter.markWeekends(new HashSet<>(Arrays.asList((long) Calendar.SATURDAY, (long) Calendar.SUNDAY)));
        // Disables the tapped day by its time in milliseconds.
        calendar.adapter.disableDays(Collections.singleton(tapped.get(0).getCalendar().getTimeInMillis()));
        ShadowLooper.idleMainLooper();
        // The row is fetched again because rebinding may have swapped the holder.
        row = (WeekViewHolder) calendar.recyclerView.findViewHolderForAdapterPosition(20);
        assertTrue(row.monthView.recyclerView.getChildViewHolder(dayCell(row, "15")) instanceof DisabledViewHolder);
        for (DayItem day : calendar.adapter.getWeeks().get(20).getDays()) {
            int weekday = day.getCalendar().get(Calendar.DAY_OF_WEEK);
            assertEquals(weekday == Calendar.SATURDAY || weekday == Calendar.SUNDAY, day.isWeekend());
        }
    }

    /**
     * Returns the first day cell in the row's grid whose text equals `day`. Only attached children
     * are searched, and an `AssertionError` is thrown when none matches.
     */
    private static View dayCell(WeekViewHolder row, String day) {
        RecyclerView grid = row.monthView.recyclerView;
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (day.equals(((TextView) grid.getChildAt(i)).getText().toString())) return grid.getChildAt(i);
        }
        throw new AssertionError("no day " + day);
    }

    /**
     * Returns the first selected child, or fails the test when no day is marked.
     */
    private static View selectedCell(ViewGroup page) {
        for (int i = 0; i < page.getChildCount(); i++) {
            if (page.getChildAt(i).isSelected()) return page.getChildAt(i);
        }
        throw new AssertionError("no day marked");
    }

    /**
     * Maps a data index straight to the child at the same index, so it relies on children being in
     * data order.
     */
    private static View cellOf(CalendarView page, int day) {
        for (int i = 0; i < page.getData().size(); i++) {
            if (page.getData().get(i).monthFlag == 0 && page.getData().get(i).day == day) return page.getChildAt(i);
        }
        throw new AssertionError("no day " + day);
    }
}
