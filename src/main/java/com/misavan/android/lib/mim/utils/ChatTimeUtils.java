/*
 * Turns message timestamps into short Chinese chat labels relative to the device clock. Both
 * formatters split a timestamp with Calendar in the default time zone and compare it with now.
 * They return the first case that matches: today, the day before, within about a week (weekday
 * from getDate), the current year, or older. The second formatter appends HH:mm to each label.
 * isYesterday and numAddFrontZero are the shared helpers.
 */
package com.misavan.android.lib.mim.utils;

import app.util.Logger;

import java.util.Calendar;

public class ChatTimeUtils {
    public static String DATEFORMAT = "yyyy-MM-dd";
    public static String LONG_DATEFORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * 获取日期是星期几<br>
     *
     * @return 星期几（中文数字后接空格）
     */
    public static String getDate(Calendar calendar, String formatString) {
        String week = "";
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 maps
        // Sunday to 0, labelled 日, and Monday to 1, labelled 一.
        int number = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        switch (number) {
            case 0:
                week = "日 ";
                break;
            case 1:
                week = "一 ";

                break;
            case 2:
                week = "二 ";
                break;
            case 3:
                week = "三 ";
                break;
            case 4:
                week = "四 ";
                break;
            case 5:
                week = "五 ";
                break;
            case 6:
                week = "六 ";
                break;
        }
        return week;
    }

    /**
     * 根据long数字格式化时间：当天只显示小时分钟；昨天显示“昨天”；一周内显示星期；
     * 今年内显示月-日；其余显示年-月-日
     *
     * @param millis 需要格式化的时间
     */
    public static String getSpellingStrNoHourMinute(long millis) {
        long currentTimeMillis = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentTimeMillis);
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(millis);

        int currentYear = calendar.get(Calendar.YEAR);
        // Calendar months are 0-based, so 1 is added here to compare and print 1 to 12.
        int currentMounth = calendar.get(Calendar.MONTH) + 1;
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);

        int year = calendar1.get(Calendar.YEAR);
        int mounth = calendar1.get(Calendar.MONTH) + 1;
        int day = calendar1.get(Calendar.DAY_OF_MONTH);
        int hour = calendar1.get(Calendar.HOUR_OF_DAY);
        int minute = calendar1.get(Calendar.MINUTE);
        // Pads hour and minute to two digits, so 9 and 5 become 09:05.
        String hourStr = numAddFrontZero(hour);
        String minuteStr = numAddFrontZero(minute);
        String hourMinuteStr = hourStr + ":" + minuteStr;
        if (currentYear == year && currentMounth == mounth && currentDay == day) {
            return hourMinuteStr;
        }
        // "昨天" matches only when the date is exactly the calendar day before today, including
        // across month and year boundaries.
        if (isYesterday(calendar, year, mounth, day)) {
            return "昨天";
        }
        if (currentYear == year) {
            // Same month and at most six days earlier shows the weekday: today the 20th and a
            // stamp on the 14th gives 20 <= 20.
            if (currentMounth == mounth && currentDay <= (day + 6)) {
                return "周" + getDate(calendar1, LONG_DATEFORMAT);
            }
            // Holds when the stamp's month is no earlier than the month before the current one.
            if (currentMounth <= mounth + 1) {
                // Moves the now-calendar back one month only to read that month's length;
                // isYesterday has already run, so this change no longer affects it.
                calendar.add(Calendar.MONTH, -1);
                int actualMaximum = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                Logger.d("最大天数" + actualMaximum);
                // Adding the previous month's length puts both days on one scale. If today is the
                // 3rd after a 28-day month, a stamp on the 25th gives 31 <= 31 and shows the
                // weekday. A stamp on the 24th gives 31 <= 30, so it falls to month-day.
                if (currentDay + actualMaximum <= day + 6) {
                    return "周" + getDate(calendar1, LONG_DATEFORMAT);
                }
                return mounth + "-" + day;
            }
            return mounth + "-" + day;
        }
        // Other years show year-month-day with no zero padding on month or day.
        return year + "-" + mounth + "-" + day;
    }
    /**
     * 根据long数字格式化时间：当天只显示小时分钟；其余情况在“昨天”、星期、月-日
     * 或年月日之后再加上小时分钟
     *
     * @param millis 需要格式化的时间
     */
    public static String getSpellingStrWithHourMinute(long millis) {
        // Uses the same case order as getSpellingStrNoHourMinute but appends a space and HH:mm to
        // every label except today's, which is the time alone.
        long currentTimeMillis = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentTimeMillis);
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(millis);

        int currentYear = calendar.get(Calendar.YEAR);
        int currentMounth = calendar.get(Calendar.MONTH) + 1;
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);

        int year = calendar1.get(Calendar.YEAR);
        int mounth = calendar1.get(Calendar.MONTH) + 1;
        int day = calendar1.get(Calendar.DAY_OF_MONTH);
        int hour = calendar1.get(Calendar.HOUR_OF_DAY);
        int minute = calendar1.get(Calendar.MINUTE);
        String hourStr = numAddFrontZero(hour);
        String minuteStr = numAddFrontZero(minute);
        String hourMinuteStr = hourStr + ":" + minuteStr;
        if (currentYear == year && currentMounth == mounth && currentDay == day) {
            return hourMinuteStr;
        }
        if (isYesterday(calendar, year, mounth, day)) {
            return "昨天" + " " + hourMinuteStr;
        }
        if (currentYear == year) {
            if (currentMounth == mounth && currentDay <= (day + 6)) {
                String weekStr = "周" + getDate(calendar1, LONG_DATEFORMAT);
                return weekStr + " " + hourMinuteStr;
            }
            if (currentMounth <= mounth + 1) {
                calendar.add(Calendar.MONTH, -1);
                int actualMaximum = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                if (currentDay + actualMaximum <= day + 6) {
                    String weekStr = "周" + getDate(calendar1, LONG_DATEFORMAT);
                    return weekStr + " " + hourMinuteStr;
                }
                return mounth + "-" + day + " " + hourMinuteStr;
            }
            return mounth + "-" + day+ " " + hourMinuteStr;
        }
        // Older years use 年, 月 and 日 separators instead of dashes.
        return year + "年"+ mounth + "月"+ day+"日"+" " + hourMinuteStr;
    }


    /**
     * Clones now so the caller's calendar is not moved, then steps back one day. Calendar rolls
     * the month and year, so on the 1st the day before is the last day of the previous month.
     */
    private static boolean isYesterday(Calendar now, int year, int mounth, int day) {
        Calendar yesterday = (Calendar) now.clone();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        return yesterday.get(Calendar.YEAR) == year && yesterday.get(Calendar.MONTH) + 1 == mounth
                && yesterday.get(Calendar.DAY_OF_MONTH) == day;
    }

    /**
     * Prepends a 0 to any value below 10, so 7 gives 07; 10 and above are returned unchanged.
     */
    public static String numAddFrontZero(int num) {
        if (num < 10) {
            return "0" + num;
        } else {
            return Integer.toString(num);
        }
    }

}
