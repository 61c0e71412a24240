package calendar.view.item;

/** The marks WeekAdapter sets on the days of a set. */
public enum DayState {
    WEEKEND,
    DISABLED,
    FROM_CONNECTED_CALENDAR
}
