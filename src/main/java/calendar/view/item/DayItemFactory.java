package calendar.view.item;

import calendar.view.config.CalendarConfig;
import calendar.view.config.connected.ConnectedCalendar;
import calendar.view.model.DayItem;
import calendar.view.model.Week;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;

/** Makes the month pages' days and answers which of them a set or a connected calendar takes in. */
public class DayItemFactory {

    /**
     * The page of the month of {@code date}: whole weeks from the config's first weekday, the days
     * of the months around it included but not of the month; with the weekday header shown, the
     * first week's days once more in front, for the header to name.
     */
    public static Week createWeek(Date date, CalendarConfig config) {
        Calendar first = Calendar.getInstance();
        first.setTime(date);
        first.set(Calendar.DAY_OF_MONTH, 1);
        first.set(Calendar.HOUR_OF_DAY, 0);
        first.set(Calendar.MINUTE, 0);
        first.set(Calendar.SECOND, 0);
        first.set(Calendar.MILLISECOND, 0);
        int month = first.get(Calendar.MONTH);
        Calendar day = (Calendar) first.clone();
        day.add(Calendar.DAY_OF_MONTH, -((first.get(Calendar.DAY_OF_WEEK) - config.firstDayOfWeek + 7) % 7));
        List<DayItem> days = new ArrayList<>();
        DayItem firstDay = null;
        while (days.size() % 7 != 0 || day.get(Calendar.MONTH) == month || days.isEmpty()) {
            DayItem item = new DayItem((Calendar) day.clone(), day.get(Calendar.MONTH) == month);
            if (isInSet(item, config.disabledDays)) {
                item.setDisabled(true);
                item.setDisabledLocked(true);
            }
            if (firstDay == null && item.isBelongToMonth()) {
                firstDay = item;
            }
            days.add(item);
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        if (config.weekHeaderShown) {
            days.addAll(0, new ArrayList<>(days.subList(0, 7)));
        }
        return new Week(firstDay, days);
    }

    /** A day of a connected calendar that is not selectable. */
    public static boolean isDisabled(DayItem day, ConnectedCalendar connectedCalendar) {
        return connectedCalendar != null && !connectedCalendar.isSelectable() && isInSet(day, connectedCalendar.getDays());
    }

    /** Whether the set holds the day's time (its midnight). */
    public static boolean isInSet(DayItem day, Set<Long> daysTime) {
        return daysTime != null && daysTime.contains(day.getCalendar().getTimeInMillis());
    }
}
