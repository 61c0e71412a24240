package com.misavan.android.lib.mim.ui.utils;

import java.util.Date;

/**
 * Date header texts of the chat list: a formatter a screen may give, and the default pattern.
 */
public final class DateFormatter {

    private DateFormatter() {
    }

    /** Turns a header's date into its text. */
    public interface Formatter {
        String format(Date date);
    }

    /** Patterns for SimpleDateFormat. */
    public enum Template {
        STRING_DAY_MONTH_YEAR("d MMMM yyyy");

        private final String template;

        Template(String template) {
            this.template = template;
        }

        public String get() {
            return template;
        }
    }
}
