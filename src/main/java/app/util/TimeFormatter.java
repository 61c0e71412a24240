package app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Parses the server's "yyyy-MM-dd HH:mm:ss" times and formats times for lists.
 */
public class TimeFormatter {

    /** The server's date-time form, as in gmtSend or gmtCreate. */
    public static final String PATTERN = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_PATTERN = PATTERN;
    /** Date only, for showing a day. */
    public static final String DEFAULT_PATTERN = "yyyy-MM-dd";

    /**
     * Milliseconds of a server time, or 0 when it is empty or not in PATTERN.
     */
    public static long parse(String time) {
        if (time == null || time.isEmpty()) {
            return 0;
        }
        try {
            return new SimpleDateFormat(PATTERN, Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * A list time: "HH:mm" for today, "MM-dd" for another day this year, else "yyyy-MM-dd".
     * 0 (no time) gives "".
     */
    public static String format(long millis) {
        if (millis == 0) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        String pattern;
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            pattern = DEFAULT_PATTERN;
        } else if (now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR)) {
            pattern = "MM-dd";
        } else {
            pattern = "HH:mm";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    public static String formatTime(long millis) {
        return format(millis);
    }

    /**
     * Re-formats a server time in another pattern; a time that does not parse is returned as it
     * is.
     */
    public static String formatDate(String time, String pattern) {
        long millis = parse(time);
        return millis == 0 ? time : new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
