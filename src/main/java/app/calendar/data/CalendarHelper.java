/*
 * Builds CalendarDay lists for calendar grids: a 7-day row around a given day, and a 42-cell month
 * grid padded with days from the neighbouring months. Every cell comes from createDay, which lets
 * a lenient Calendar roll out-of-range day numbers into the adjacent month and then records the
 * weekday. Month grids are memoised in the static cache, and the cached list is the same instance
 * handed to callers, so any change a caller makes to it shows up in later calls.
 */
package app.calendar.data;

import app.util.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class CalendarHelper {
  /**
   * Month grids from getMonthDays, keyed by the year's digits followed by the month's digits.
   */
  public static HashMap<String, List<CalendarDay>> cache = new HashMap<>();

  /**
   * Swaps the flags in place. Each nonzero flag becomes 0, and each zero flag takes the first
   * element's flag, or the last element's flag if the first is 0. For example, [-1,0,0,1] becomes
   * [0,-1,-1,0], and an all-zero list stays all zero.
   */
  public static void fillPaddingFlags(List<CalendarDay> mDateList) {
    if (mDateList == null || mDateList.isEmpty()) {
      return;
    }
    int currentFlag = mDateList.get(0).monthFlag;
    for (CalendarDay date : mDateList) {
      if (currentFlag == 0) {
        currentFlag = mDateList.get(mDateList.size() - 1).monthFlag;
      }
      if (date.monthFlag == 0) {
        date.monthFlag = currentFlag;
      } else {
        date.monthFlag = 0;
      }
    }
  }

  /**
   * 某一天所在周的数据
   */
  public static List<CalendarDay> getWeekDays(int year, int month, int day) {
    Logger.log("xxl-getWeek=" + year + "-" + month + "-" + day + "-");
    List<CalendarDay> dateList = new ArrayList<>();
    // Weekday 1 is Sunday, so the row runs from Sunday to Saturday.
    int weekday = DateUtils.getWeekday(year, month, day);
    // Adds weekday-1 earlier days; for a Wednesday (4) these are day-3, day-2 and day-1, and
    // createDay rolls any number below 1 into the previous month.
    for (int i = weekday - 1; i > 0; i--) {
      CalendarDay date = createDay(year, month, day - i);
      date.monthFlag = 0;
      dateList.add(date);
    }

    // Adds the day itself plus 7-weekday later days, so the row always has seven entries.
    for (int i = 0; i <= 7 - weekday; i++) {
      CalendarDay date = createDay(year, month, day + i);
      date.monthFlag = 0;
      dateList.add(date);
    }
    Logger.log("xxl-getWeek=" + year + "-" + month + "-" + day + "-" + new com.google.gson.Gson().toJson(dateList));
    return dateList;
  }

  public static List<CalendarDay> getMonthDays(int year, int month) {
    Logger.log("xxl-getMonthOfDayList=" + year + "-" + month);
    // For example, year 2024 and month 3 give the key "20243".
    String key = "" + year + month;
    if (cache.containsKey(key)) {
      List<CalendarDay> dates = cache.get(key);
      if (dates != null) {
        return dates;
      }
      // A key that maps to null is dropped and the grid is rebuilt.
      cache.remove(key);
    }
    List<CalendarDay> dateList = new ArrayList<>();
    // The list is stored before it is filled, so the cache holds the same list that is returned
    // below.
    cache.put(key, dateList);
    int weekday = DateUtils.getWeekday(year, month, 1);
    // The number of leading cells before day 1; a month that starts on Sunday has none.
    int lastMonthDayNum = weekday - 1;
    // 上个月的日期
    for (int i = lastMonthDayNum; i > 0; i--) {
      // Day numbers 1-i are 0 or less; with 3 leading cells they are -2, -1 and 0, which createDay
      // turns into the last three days of the previous month.
      CalendarDay date = createDay(year, month, 1 - i);
      date.monthFlag = -1;
      dateList.add(date);
    }
    int currentMonthDayCount = DateUtils.getDaysInMonth(year, month);
    // 本月的日期
    for (int i = 0; i < currentMonthDayCount; i++) {
      CalendarDay date = createDay(year, month, i + 1);
      date.monthFlag = 0;
      dateList.add(date);
    }
    // 下个月日期
    for (int i = 0; i < 42 - lastMonthDayNum - currentMonthDayCount; i++) {
      // Day numbers past the month's length roll over into the next month through createDay.
      CalendarDay date = createDay(year, month, i + 1 + currentMonthDayCount);
      date.monthFlag = 1;
      dateList.add(date);
    }
    return dateList;
  }

  /**
   * Normalises the date through a lenient Calendar; for example, (2024, 3, 0) becomes 2024/2/29.
   * The weekday is then taken from the normalised values, and both texts start out empty.
   */
  public static CalendarDay createDay(int year, int month, int day) {
    Calendar calendar = Calendar.getInstance();
    calendar.set(year, month - 1, day);
    int year1 = calendar.get(Calendar.YEAR);
    int month1 = calendar.get(Calendar.MONTH) + 1;
    int day1 = calendar.get(Calendar.DAY_OF_MONTH);
    CalendarDay date = new CalendarDay(year1, month1, day1);
    date.weekDay = DateUtils.getWeekday(year1, month1, day1);
    date.lunarText = "";
    date.holidayText = "";
    return date;
  }

  public static void main(String[] args) {
  }
}
