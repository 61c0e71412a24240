/*
 * Background loader that builds 20 more Week entries one month apart, going forward or backward
 * from a starting Week. On the UI thread it then adds them to the end or the front of the
 * WeekAdapter's list and notifies an inserted range. doInBackground copies forward, adapter and
 * the count from LoadParams into fields so that onPostExecute can use them. Cancelling stops the
 * loop early and delivers the weeks built so far.
 */
package calendar.view;

import android.os.AsyncTask;

import calendar.view.adapter.WeekAdapter;
import calendar.view.config.CalendarConfig;
import calendar.view.item.DayItemFactory;
import calendar.view.model.Week;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MonthLoadTask extends AsyncTask<MonthLoadTask.LoadParams, Void, List<Week>> {

    public boolean forward;
    public WeekAdapter adapter;
    public int itemCount;

    @Override
    public List<Week> doInBackground(LoadParams... p) {
        // Only the first LoadParams is read.
        LoadParams params = p[0];
        Week startDay = params.startDay;
        forward = params.forward;
        CalendarConfig config = params.config;
        adapter = params.adapter;
        itemCount = params.count;
        Calendar tmp = Calendar.getInstance();
        // Works on a copy of the start time so that adding months leaves startDay unchanged.
        tmp.setTime(startDay.getFirstDay().getCalendar().getTime());
        List<Week> weeks = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            if (isCancelled()) {
                break;
            }
            // Steps before building, so the first new entry is one month past the start and never
            // the start itself.
            tmp.add(Calendar.MONTH, forward ? 1 : -1);
            Week week = DayItemFactory.createWeek(tmp.getTime(), config);
            if (forward) {
                weeks.add(week);
            } else {
                // Backward results are prepended, so the list stays in chronological order, oldest
                // first.
                weeks.add(0, week);
            }
        }
        return weeks;
    }

    @Override
    public void onPostExecute(List<Week> weeks) {
        // The list is empty when cancellation happened before the first step.
        if (!weeks.isEmpty()) {
            if (forward) {
                adapter.getWeeks().addAll(weeks);
                // Size after the add minus the number of added weeks is the index of the first new
                // week.
                adapter.notifyItemRangeInserted(adapter.getWeeks().size() - weeks.size(), itemCount);
            } else {
                adapter.getWeeks().addAll(0, weeks);
                adapter.notifyItemRangeInserted(0, itemCount);
            }
        }
    }

    /**
     * Immutable bundle of the inputs that execute passes to doInBackground.
     */
    public static class LoadParams {

        public final boolean forward;
        public final Week startDay;
        public final CalendarConfig config;
        public final WeekAdapter adapter;
        public final int count;

        public LoadParams(boolean forward, Week startDay, CalendarConfig config, WeekAdapter adapter, int count) {
            this.forward = forward;
            this.startDay = startDay;
            this.config = config;
            this.adapter = adapter;
            this.count = count;
        }
    }
}
