package calendar.view.config.connected;

import java.util.Set;

/**
 * The days of another calendar shown in this one (for example booked days), each given as the
 * time of its midnight. When the connected calendar is not selectable its days are disabled.
 */
public class ConnectedCalendar {

    private final Set<Long> days;
    private final boolean selectable;

    public ConnectedCalendar(Set<Long> days, boolean selectable) {
        this.days = days;
        this.selectable = selectable;
    }

    public Set<Long> getDays() {
        return days;
    }

    public boolean isSelectable() {
        return selectable;
    }
}
