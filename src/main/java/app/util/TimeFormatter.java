package app.util;

/**
 * Date and time patterns of the server's time strings.
 */
public final class TimeFormatter {
    /** Date and time as the server writes them, e.g. 2020-01-31 08:00:00. */
    public static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    private TimeFormatter() {
    }
}
