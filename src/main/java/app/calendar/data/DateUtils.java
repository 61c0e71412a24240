/*
 * Static Calendar helpers that take 1-based months and convert them to Calendar's 0-based months.
 * It also has index helpers for day lists laid out seven to a row.
 */
package app.calendar.data;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DateUtils {
  /**
   * 获取某一天是周几
   */
  public static int getWeekday(int year, int month, int day) {
    Calendar calendar = Calendar.getInstance();
    // Calendar.set keeps the current time of day, and the result uses DAY_OF_WEEK numbering, where
    // 1 is Sunday and 7 is Saturday.
    calendar.set(year, month - 1, day);
    return calendar.get(Calendar.DAY_OF_WEEK);
  }

  /**
   * Returns the month after lenient normalisation; month 13 rolls over to January of the next
   * year, so this returns 1.
   */
  public static int getMonthOfFirstDay(int year, int month) {
    Calendar calendar = Calendar.getInstance();
    calendar.set(year, month - 1, 1);
    return calendar.get(Calendar.MONTH) + 1;
  }

  /**
   * 获取某月的天数
   */
  public static int getDaysInMonth(int year, int month) {
    Calendar calendar = Calendar.getInstance();
    calendar.set(year, month - 1, 1);
    // The actual length of the month; for example, 29 for February 2024.
    return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
  }

  /**
   * Same unpadded "y/m/d" form as CalendarDay.toString.
   */
  public static String formatDate(Date date) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(date);
    int year = calendar.get(Calendar.YEAR);
    int month = calendar.get(Calendar.MONTH) + 1;
    int day = calendar.get(Calendar.DAY_OF_MONTH);
    return (year + "/" + month + "/" + day);
  }

  public static int[] toDateParts(Date date) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(date);
    int year = calendar.get(Calendar.YEAR);
    int month = calendar.get(Calendar.MONTH) + 1;
    int day = calendar.get(Calendar.DAY_OF_MONTH);
    return new int[]{year, month, day};
  }

  /**
   * Matches days by their "y/m/d" text and rounds the first match's index down to the start of its
   * row of seven; a match at index 17 gives 14. Returns 0 when there is no match or either
   * argument is null.
   */
  public static int findWeekStart(CalendarDay calendarDay, List<CalendarDay> list) {
    int currentWeekIndex = 0;
    if (list == null || calendarDay == null) {
      return currentWeekIndex;
    }
    for (int i = 0; i < list.size(); i++) {
      if (list.get(i).toString().equals(calendarDay.toString())) {
        currentWeekIndex = (i / 7) * 7;
        break;
      }
    }
    return currentWeekIndex;
  }

  /**
   * The target index is dayOfWeek plus weekOffset rows; dayOfWeek 3 with offset 2 gives 17. When
   * the target is out of range, a forward offset gives 0, a backward offset gives 35 (the first
   * cell of the sixth row) and a zero offset gives dayOfWeek.
   */
  public static int clampPosition(int dayOfWeek, int weekOffset, List<CalendarDay> dates) {
    if (dates == null) {
      return 0;
    }
    int target = dayOfWeek + weekOffset * 7;
    if (target < 0 || target >= dates.size()) {
      if (weekOffset > 0) {
        return 0;
      }
      return weekOffset < 0 ? 35 : dayOfWeek;
    }
    return target;
  }
}
