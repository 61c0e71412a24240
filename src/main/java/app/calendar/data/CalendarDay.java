/*
 * Holds one date as a year, 1-based month and day, plus display fields that CalendarHelper fills
 * in. fromDate and toDate convert to and from java.util.Date through Calendar, shifting the month
 * by one each way. copy returns a field-by-field clone, so the two objects share their String
 * references.
 */
package app.calendar.data;

import java.util.Calendar;
import java.util.Date;

public class CalendarDay implements Cloneable {
  public int year;
  public int month;
  public int day;

  /**
   * Calendar.DAY_OF_WEEK value (1 is Sunday, 7 is Saturday), set by CalendarHelper.createDay; it
   * stays 0 until then.
   */
  public int weekDay;
  /**
   * CalendarHelper.getMonthDays sets -1 for leading days of the previous month, 0 for days of the
   * shown month and 1 for trailing days of the next month.
   */
  public int monthFlag;

  public String lunarText;
  public String holidayText;

  public CalendarDay(int year, int month, int day) {
    this.year = year;
    this.month = month;
    this.day = day;
  }

  public static CalendarDay fromDate(Date date) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(date);
    return new CalendarDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
  }

  /**
   * Maps weekDay 1 to 7 onto Chinese weekday names, starting at Sunday; any other value, including
   * the unset 0, gives an empty string.
   */
  public String getWeekName() {
    String weekName = "";
    switch (weekDay) {
      case 1:
        weekName = "星期日";
        break;
      case 2:
        weekName = "星期一";
        break;
      case 3:
        weekName = "星期二";
        break;
      case 4:
        weekName = "星期三";
        break;
      case 5:
        weekName = "星期四";
        break;
      case 6:
        weekName = "星期五";
        break;
      case 7:
        weekName = "星期六";
        break;
    }
    return weekName;
  }

  @Override
  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }

  public CalendarDay copy() {
    CalendarDay date = null;
    try {
      date = (CalendarDay) clone();
    } catch (CloneNotSupportedException e) {
      // Fallback copy carries only the date fields; weekDay, monthFlag and both texts keep their
      // defaults.
      date = new CalendarDay(year, month, day);
      e.printStackTrace();
    }
    return date;
  }

  @Override
  public String toString() {
    return year + "/" + month + "/" + day;
  }

  public Date toDate() {
    Calendar calendar = Calendar.getInstance();
    // The month is converted back to Calendar's 0-based form, and the time of day is the current
    // time from getInstance.
    calendar.set(year, month - 1, day);
    return calendar.getTime();
  }
}
