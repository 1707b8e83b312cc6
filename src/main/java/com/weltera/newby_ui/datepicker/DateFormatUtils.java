/*
 * Converts between epoch milliseconds and either a date-only or a date-and-minute string, both
 * using Locale.CHINA.
 */
package com.weltera.newby_ui.datepicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化：时间戳与字符串互转
 */
public class DateFormatUtils {
    private static final String DATE_FORMAT_PATTERN = "yyyy-MM-dd";
    private static final String DATE_TIME_FORMAT_PATTERN = "yyyy-MM-dd HH:mm";

    /**
     * @param isPreciseTime 是否精确到分钟
     */
    public static String long2Str(long timestamp, boolean isPreciseTime) {
        return getFormat(isPreciseTime).format(new Date(timestamp));
    }

    /**
     * 解析失败返回 0
     */
    public static long str2Long(String dateStr, boolean isPreciseTime) {
        try {
            // parse(String) ignores trailing text, so a date-and-time string still parses in
            // date-only mode (as midnight). A date-only string fails in precise mode and yields 0.
            return getFormat(isPreciseTime).parse(dateStr).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    private static SimpleDateFormat getFormat(boolean isPreciseTime) {
        return new SimpleDateFormat(isPreciseTime ? DATE_TIME_FORMAT_PATTERN : DATE_FORMAT_PATTERN, Locale.CHINA);
    }
}
