/*
 * Converts between millisecond timestamps and date text. Each formatting call builds a new
 * SimpleDateFormat in the default locale and time zone, so no formatter is shared between calls.
 * Parsing accepts only the yyyy-MM-dd HH:mm:ss form, and the day-count and countdown helpers use
 * plain integer arithmetic on milliseconds and seconds.
 */
package com.eltalin.baidushenghuo.utils;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间戳（毫秒）与日期文字的转换
 */
public class DateTimeUtils {

    /**
     * Index 0 is Sunday and index 6 is Saturday, matching Calendar.DAY_OF_WEEK minus one.
     */
    private static final String[] WEEKS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private static String format(long time, String pattern) {
        // A new formatter is made per call because SimpleDateFormat is not thread-safe; the
        // default time zone applies.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /**
     * 当前时间戳（毫秒）
     */
    public static String timeStamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    public static long getCurrentTimestamp() {
        return System.currentTimeMillis();
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 转毫秒时间戳，格式不对时为 ""
     */
    public static String date2TimeStamp(String date) {
        try {
            // Only ParseException is caught; a null date throws NullPointerException instead of
            // returning an empty string.
            return String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(date).getTime());
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * 同 date2TimeStamp，格式不对时为 0
     */
    public static long date2TimeStampLong(String date) {
        String time = date2TimeStamp(date);
        // The empty result of a failed parse maps to 0, so 0 stands both for invalid input and for
        // the epoch.
        return time.length() == 0 ? 0 : Long.parseLong(time);
    }

    /**
     * 当前时间往后 hour 小时，格式 "yyyy-MM-dd HH:mm:ss"
     */
    public static String getTimeByHour(int hour) {
        // 60L makes the product a long, so large hour values do not overflow an int; negative
        // hours give a past time.
        return format(System.currentTimeMillis() + hour * 60L * 60 * 1000, "yyyy-MM-dd HH:mm:ss");
    }

    public static String getNowYear() {
        return format(System.currentTimeMillis(), "yyyy");
    }

    public static String getNowMonth() {
        return format(System.currentTimeMillis(), "MM");
    }

    public static String getNowDay() {
        return format(System.currentTimeMillis(), "dd");
    }

    /**
     * 星期几，dayOfWeek 为 Calendar.DAY_OF_WEEK（1 周日 … 7 周六）
     */
    public static String getWeek(int dayOfWeek) {
        // Adding 7 before the modulo keeps 0 and small negatives in range: 1 gives index 0
        // (Sunday), 7 gives 6 (Saturday), and 0 wraps to 6. Values below -6 still give a negative
        // index.
        return WEEKS[(dayOfWeek - 1 + 7) % 7];
    }

    /**
     * 月-日，如 "06-15"
     */
    public static String getDate6(Date date) {
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(date);
    }

    public static String timeStamp2Date(long time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    public static String timeStamp3Date(long time) {
        return format(time, "yyyy-MM-dd");
    }

    public static String timeStampYear3Date(long time) {
        return format(time, "yyyy-MM-dd");
    }

    public static String timeStampYear4DateWithTime(long time) {
        return format(time, "yyyy-MM-dd HH:mm:ss");
    }

    public static String timeStampYear7Date(long time) {
        return format(time, "yyyy.MM.dd");
    }

    public static String timeStampMonthDate(long time) {
        return format(time, "MM-dd HH:mm");
    }

    /**
     * 送达时间，如 "12:30"
     */
    public static String getArriveTime(long time) {
        return format(time, "HH:mm");
    }

    public static String getLongToDate(long time) {
        return format(time, "yyyy-MM-dd");
    }

    /**
     * 从 start 到 end 还剩几天（不足一天按一天算），已过期为 0
     */
    public static int getDayMoreThan(long start, long end) {
        if (end <= start) {
            return 0;
        }
        long day = 24L * 60 * 60 * 1000;
        // Ceiling division: adding a day minus one rounds any partial day up. Example: 25 hours
        // apart gives (25h + 24h - 1ms) / 24h = 2.
        return (int) ((end - start + day - 1) / day);
    }

    /**
     * 倒计时文字 "HH:mm:ss"
     */
    public static String getDateHMS(Context context, int second) {
        if (second < 0) {
            second = 0;
        }
        // Hours are not capped at 24, so 90061 seconds gives 25:01:01; negative input shows as
        // 00:00:00, and the context is not used.
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", second / 3600, second % 3600 / 60, second % 60);
    }

}
