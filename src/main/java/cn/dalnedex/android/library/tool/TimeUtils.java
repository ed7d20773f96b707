/*
 * Formats and parses dates, and turns a past time into a relative label: just now, minutes ago,
 * today, yesterday or a plain date. Each call creates its own SimpleDateFormat, so no formatter is
 * shared between calls.
 */
package cn.dalnedex.android.library.tool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class TimeUtils {

    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private static final long MINUTE = 60 * 1000L;

    private static final long HOUR = 60 * MINUTE;

    private TimeUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 按 yyyy-MM-dd HH:mm:ss 格式化；date 为 null 时为空串
     */
    public static String date2String(Date date) {
        return date2String(date, DEFAULT_PATTERN);
    }

    public static String date2String(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        // Uses the default locale and the default time zone.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * 解析 yyyy-MM-dd HH:mm:ss 格式的时间
     */
    public static Date string2Date(String time) throws ParseException {
        // Throws ParseException when the start of the text does not match the pattern; text after
        // a match is ignored.
        return new SimpleDateFormat(DEFAULT_PATTERN, Locale.getDefault()).parse(time);
    }

    /**
     * 相对现在的时间：刚刚、N分钟前、今天 HH:mm、昨天 HH:mm，更早为 yyyy-MM-dd
     */
    public static String getMessageTimeSpanByNow(Date date) {
        if (date == null) {
            return "";
        }
        long now = System.currentTimeMillis();
        long span = now - date.getTime();
        // Future times fail the span >= 0 checks and fall through to the calendar tests.
        if (span >= 0 && span < MINUTE) {
            return "刚刚";
        }
        if (span >= 0 && span < HOUR) {
            // Integer division floors, so a span of 59 minutes 59 seconds reads 59 minutes.
            return span / MINUTE + "分钟前";
        }
        // Example at 10:00: a time of 08:30 today gives today 08:30, and 23:15 the day before
        // gives yesterday 23:15. Anything before yesterday's midnight gives yyyy-MM-dd.
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(now);
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long todayStart = today.getTimeInMillis();
        // Stepping back one calendar day from today's midnight gives yesterday's midnight.
        today.add(Calendar.DAY_OF_MONTH, -1);
        long yesterdayStart = today.getTimeInMillis();
        long time = date.getTime();
        // Times after now fail this test and the next, so a future date shows as a full date.
        if (time >= todayStart && time <= now) {
            return "今天 " + date2String(date, "HH:mm");
        }
        if (time >= yesterdayStart && time < todayStart) {
            return "昨天 " + date2String(date, "HH:mm");
        }
        return date2String(date, "yyyy-MM-dd");
    }
}
