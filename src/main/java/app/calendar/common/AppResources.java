package app.calendar.common;

/**
 * Resource ids for the calendar: each constant is the resource id of the same name in the generated com.zaltefen.jalratec.R.
 */
public final class AppResources {
    public static final class Styleable {
        public static final int[] CalendarDateView = com.zaltefen.jalratec.R.styleable.CalendarDateView;
        public static final int CalendarDateView_cbd_calendar_row = com.zaltefen.jalratec.R.styleable.CalendarDateView_cbd_calendar_row;
    }
}
