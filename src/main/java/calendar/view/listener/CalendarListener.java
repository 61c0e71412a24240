package calendar.view.listener;

import calendar.view.model.DayItem;

/** Told of the day a user taps. */
public interface CalendarListener {

    void onDaySelected(DayItem day);
}
