/*
 * Formats and parses dates, with timestamps passed as strings of epoch milliseconds. Every method
 * builds its own SimpleDateFormat in the device's default time zone, so the same stamp can give a
 * different day on devices set to different zones. The stamp-taking methods throw
 * NumberFormatException for null or non-numeric input, while getStringToDate returns null for a
 * date it cannot parse.
 */
package com.weltera.newby_master.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具：后台的时间为毫秒时间戳字符串
 */
public class TimeUtils {

    private static String format(String pattern, long time) {
        // SimpleDateFormat instances must not be shared across threads, so a new one is made on
        // every call. Locale.CHINA fixes the locale of the text, but the time zone is still the
        // device default.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    private static String stampTo(String pattern, String stamp) {
        // Long.parseLong accepts only an integer string; input such as "abc" or "12.5" throws
        // NumberFormatException.
        return format(pattern, Long.parseLong(stamp));
    }

    public static String getCurDate(String pattern) {
        return format(pattern, System.currentTimeMillis());
    }

    /**
     * 当前时间 yyyy-MM-dd HH:mm
     */
    public static String getCurentDate() {
        return getCurDate("yyyy-MM-dd HH:mm");
    }

    /**
     * 当前日期 yyyy-MM-dd
     */
    public static String getCurentDayDate() {
        return getCurDate("yyyy-MM-dd");
    }

    /**
     * 当前时间戳(毫秒)
     */
    public static String getCurTimeString() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * yyyy-MM-dd 转成时间戳(毫秒)
     */
    public static String getStringToDate(String date) {
        try {
            // Gives midnight at the start of that day in the device time zone. Parsing is lenient,
            // so a month of 13 rolls into the next year, and text after a valid date is ignored.
            return String.valueOf(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date).getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 时间戳之后 days 天的日期 yyyy-MM-dd
     */
    public static String getAfterDate(String stamp, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(Long.parseLong(stamp));
        // Adding to DAY_OF_MONTH carries into the month and year, a negative days value goes
        // backwards, and the time of day is kept.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return format("yyyy-MM-dd", calendar.getTimeInMillis());
    }

    public static String stampToDate(String stamp) {
        return stampTo("yyyy-MM-dd", stamp);
    }

    public static String stampToDateDay(String stamp) {
        // Produces the same yyyy-MM-dd text as stampToDate.
        return stampTo("yyyy-MM-dd", stamp);
    }

    public static String stampToDateSecond(String stamp) {
        // HH gives a 24-hour clock.
        return stampTo("yyyy-MM-dd HH:mm:ss", stamp);
    }

    public static String stampToYear(String stamp) {
        return stampTo("yyyy", stamp);
    }

    public static String stampToMonth(String stamp) {
        return stampTo("yyyy-MM", stamp);
    }

    public static String stampToMonthDay(String stamp) {
        // Month and day only, with no year.
        return stampTo("MM-dd", stamp);
    }
}
