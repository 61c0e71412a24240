package app.util.date;

import java.util.Calendar;
import java.util.List;

/**
 * 按时间将条目分组，每组末尾追加一个只含时间戳的条目
 */
public class DateGrouper {
    /**
     * Appends list to res. Each source item is wrapped as the value of a new DateItem rather than
     * copied. A timestamp-only marker follows each run of matching items and the last item. For
     * example, times 10:00 and 11:00 of one day and 10:00 of the next produce item, item, marker,
     * item, marker. list must be non-empty when res is not.
     */
    public void groupByDay(List<DateItem> res, List<DateItem> list) {
        if (!res.isEmpty()) {
            long firstDate = res.get(res.size() - 1).getTimestamp();
            long secondDate = list.get(0).getTimestamp();
            // When res's last entry, the marker closing its last day, matches list's first item,
            // that marker is removed before appending, so the day's run continues.
            if (DateGrouper.isSameDay(secondDate, firstDate)) {
                res.remove(res.size() - 1);
            }
        }

        for (int i = 0; i < list.size(); i++) {
            DateItem ii = list.get(i);
            res.add(new DateItem(ii));
            if (list.size() > i + 1) {
                DateItem nextii = list.get(i + 1);
                if (!isSameDay(ii.getTimestamp(), nextii.getTimestamp())) {
                    DateItem dateItem = new DateItem(ii.getTimestamp());
                    res.add(dateItem);
                }
            } else {
                DateItem dateItem = new DateItem(ii.getTimestamp());
                res.add(dateItem);
            }
        }
    }

    public static boolean isSameDay(long first, long second) {
        // A timestamp of 0 is treated as a missing date.
        if (first == 0 || second == 0) {
            throw new IllegalArgumentException("Dates must not be null");
        }
        // Times are interpreted in the default time zone.
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(first);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(second);

        return isSameDay(c1, c2);
    }

    public static boolean isSameDay(Calendar cal1, Calendar cal2) {
        if (cal1 == null || cal2 == null) {
            throw new IllegalArgumentException("Dates must not be null");
        }
        // The fields compared are era, year and day of year, so two times match within the same day.
        return (cal1.get(android.icu.util.Calendar.ERA) == cal2.get(android.icu.util.Calendar.ERA) &&
                cal1.get(android.icu.util.Calendar.YEAR) == cal2.get(android.icu.util.Calendar.YEAR) &&
                cal1.get(android.icu.util.Calendar.DAY_OF_YEAR) == cal2.get(android.icu.util.Calendar.DAY_OF_YEAR));
    }
}
