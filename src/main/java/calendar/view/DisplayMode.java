package calendar.view;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Source retention: only the plain int values remain at runtime, with no check on which ints are
 * passed.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface DisplayMode {
    /**
     * User can only select one day.
     */
    int MODE_SINGLE = 0;

    /**
     * User can select a start and an end day and then all days in between.
     */
    int MODE_RANGE = 1;

    /**
     * User can select more than one day.
     */
    int MODE_MULTIPLE = 2;

    /**
     * User can select one week.
     */
    int MODE_WEEK = 3;
}
