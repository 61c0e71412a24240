package calendar.view.config;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

/** How the month pages are made: the week's first day, the weekday header, the days never selectable. */
public class CalendarConfig {

    public int firstDayOfWeek = Calendar.SUNDAY;
    public boolean weekHeaderShown = true;
    /** Midnight times of the days the calendar's own settings disable. */
    public Set<Long> disabledDays = new HashSet<>();
}
