package calendar.view.model;

import java.util.List;

/** The cells of one month page, in rows of seven (the weekday header's row first when it is shown). */
public class Week {

    private final DayItem firstDay;
    private final List<DayItem> days;

    public Week(DayItem firstDay, List<DayItem> days) {
        this.firstDay = firstDay;
        this.days = days;
    }

    /** The first day of the month. */
    public DayItem getFirstDay() {
        return firstDay;
    }

    public List<DayItem> getDays() {
        return days;
    }
}
