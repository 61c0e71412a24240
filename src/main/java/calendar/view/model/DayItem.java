package calendar.view.model;

import java.util.Calendar;

/**
 * One cell of a month page: its day, whether it belongs to the page's month, and the marks the
 * calendar sets on it (disabled, weekend, a day of a connected calendar).
 */
public class DayItem {

    private final Calendar calendar;
    private final boolean belongsToMonth;
    private boolean disabled;
    private boolean disabledLocked;
    private boolean weekend;
    private boolean fromConnectedCalendar;

    public DayItem(Calendar calendar, boolean belongsToMonth) {
        this.calendar = calendar;
        this.belongsToMonth = belongsToMonth;
    }

    public Calendar getCalendar() {
        return calendar;
    }

    public boolean isBelongToMonth() {
        return belongsToMonth;
    }

    /** A day of the page's own month that is not disabled. */
    public boolean isEnabled() {
        return belongsToMonth && !disabled;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    /** Disabled by the calendar's own settings: a connected calendar does not enable it again. */
    public boolean isDisabledLocked() {
        return disabledLocked;
    }

    public void setDisabledLocked(boolean disabledLocked) {
        this.disabledLocked = disabledLocked;
    }

    public boolean isWeekend() {
        return weekend;
    }

    public void setWeekend(boolean weekend) {
        this.weekend = weekend;
    }

    public boolean isFromConnectedCalendar() {
        return fromConnectedCalendar;
    }

    public void setFromConnectedCalendar(boolean fromConnectedCalendar) {
        this.fromConnectedCalendar = fromConnectedCalendar;
    }
}
