/*
 * Converts between date strings, second-based timestamp strings and display strings, using formats
 * created per call with the China locale and the default time zone. Parsing goes through one
 * helper that tries patterns strictly in order. Timestamp strings go through another helper that
 * turns bad input into 0. As a result, the methods built on these helpers yield "0", 0, the epoch
 * or the unchanged input instead of throwing.
 */
package com.lanrivel.qinzi.tv.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间转换。时间戳字符串以秒计（IsToday 除外，它接收毫秒）。
 */
public class DateUtils {

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * Indexed by the Calendar day of week minus one, so index 0 is Sunday.
     */
    private static final String[] WEEK_NAMES = {"日", "一", "二", "三", "四", "五", "六"};

    private DateUtils() {
    }

    /**
     * 依次按给出的格式解析，都失败时返回 null
     */
    private static Date parse(String time, String... patterns) {
        // Null or empty input returns null without trying any pattern.
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        for (String pattern : patterns) {
            try {
                // A new SimpleDateFormat is made per attempt, since instances are not thread-safe
                // and this helper is static.
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
                // Strict parsing rejects out-of-range fields such as month 13 instead of rolling
                // them over into the next year.
                format.setLenient(false);
                // DateFormat.parse(String) may stop before the end of the text. The first pattern
                // that matches a prefix wins, and any trailing part is ignored.
                return format.parse(time.trim());
            } catch (ParseException e) {
                // 试下一个格式
            }
        }
        return null;
    }

    private static String toSeconds(Date date) {
        // Milliseconds are divided by 1000 with truncation, and a null date becomes "0".
        return date == null ? "0" : String.valueOf(date.getTime() / 1000);
    }

    private static long parseSeconds(String seconds) {
        try {
            // Null, blank or non-numeric input falls into the catch and gives 0, which the callers
            // then format as the epoch.
            return Long.parseLong(seconds.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * "yyyy-MM-dd HH:mm:ss"（或只有日期）转成秒级时间戳字符串，解析不了时为 "0"
     */
    public static String dataTwo(String time) {
        // The longest pattern comes first so the time is kept: "2020-01-02 08:30" fails the
        // seconds pattern and matches the minute one.
        return toSeconds(parse(time, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"));
    }

    /**
     * "yyyy-MM-dd"（或带时间）转成秒级时间戳字符串，解析不了时为 "0"
     */
    public static String dataThree(String time) {
        // The date-only pattern comes first, so "2020-01-02 08:30:00" matches on its prefix. The
        // time part is dropped, giving midnight of that day.
        return toSeconds(parse(time, "yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"));
    }

    /**
     * 秒级时间戳转成显示用的 "yyyy-MM-dd HH:mm"
     */
    public static String times(String seconds) {
        // Bad input becomes 0 and formats as the epoch in the device time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(parseSeconds(seconds) * 1000));
    }

    /**
     * 生日选择结果转成数字串 "yyyyMMdd"
     */
    public static String getDateStr(Date date) {
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(date);
    }

    /**
     * 数字日期串（yyyyMMdd，后面可带 HH、mm、ss）转成 "yyyy-MM-dd HH:mm:ss"；解析不了时原样返回
     */
    public static String timedate(String digits) {
        Date date = null;
        if (digits != null) {
            // The trimmed length picks the pattern. For example, "2020010208" (10 digits) is read
            // as 08:00 on 2 Jan 2020, and any other length leaves date null.
            switch (digits.trim().length()) {
                case 8:
                    date = parse(digits, "yyyyMMdd");
                    break;
                case 10:
                    date = parse(digits, "yyyyMMddHH");
                    break;
                case 12:
                    date = parse(digits, "yyyyMMddHHmm");
                    break;
                case 14:
                    date = parse(digits, "yyyyMMddHHmmss");
                    break;
            }
        }
        if (date == null) {
            // Null input and unparseable strings come back unchanged.
            return digits;
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date);
    }

    /**
     * 从秒级时间戳到现在满了几岁（不足时为 "0"）
     */
    public static String getNowYears(String seconds) {
        long time = parseSeconds(seconds) * 1000;
        // Zero or negative covers both bad input and dates at or before the epoch.
        if (time <= 0) {
            return "0";
        }
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(time);
        Calendar now = Calendar.getInstance();
        int years = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year is subtracted if this year's birthday has not come yet. Born 15 Jun 2010 with
        // today 14 Jun 2024 gives 14 minus 1, so 13.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            years--;
        }
        // The clamp makes future dates read as 0.
        return String.valueOf(Math.max(years, 0));
    }

    /**
     * 从现在到秒级时间戳还剩几天（不足一天按一天算，已过期为 "0"）
     */
    public static String getNowDays(String seconds) {
        long left = parseSeconds(seconds) * 1000 - System.currentTimeMillis();
        if (left <= 0) {
            return "0";
        }
        // Ceiling division: 1 ms left gives 1, exactly one day gives 1, and one day plus 1 ms
        // gives 2.
        return String.valueOf((left + DAY_MILLIS - 1) / DAY_MILLIS);
    }

    /**
     * 毫秒时间戳是否是今天
     */
    public static boolean IsToday(String millis) {
        long time;
        try {
            // Unlike the other methods, the value here is already in milliseconds. Bad input gives
            // false.
            time = Long.parseLong(millis.trim());
        } catch (Exception e) {
            return false;
        }
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(time);
        Calendar now = Calendar.getInstance();
        // Year plus day of year in the default time zone identifies one calendar day.
        return day.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && day.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 秒级时间戳转成当天的时刻 "HH:mm:ss"
     */
    public static String timeSteamToHours(String seconds) {
        return new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(new Date(parseSeconds(seconds) * 1000));
    }

    /**
     * 时刻 "HH:mm:ss" 或 "HH:mm"（前面可带日期）转成当天的第几秒
     */
    public static long toTimeSteam(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        String t = time.trim();
        // Anything up to the last space, such as a leading date, is dropped.
        int space = t.lastIndexOf(' ');
        if (space >= 0) {
            t = t.substring(space + 1);
        }
        String[] parts = t.split(":");
        long seconds = 0;
        try {
            // Exactly three fields are read, with missing ones taken as 0 and extras ignored. For
            // "08:30" the running total is 8, then 510, then 30600.
            for (int i = 0; i < 3; i++) {
                seconds = seconds * 60 + (i < parts.length ? Long.parseLong(parts[i]) : 0);
            }
        } catch (NumberFormatException e) {
            return 0;
        }
        return seconds;
    }

    /**
     * 毫秒时间戳的日期 "MM月dd日"
     */
    public static String getDay(long millis) {
        return new SimpleDateFormat("MM月dd日", Locale.CHINA).format(new Date(millis));
    }

    /**
     * 星期几的序号：0 表示星期日，1 到 6 表示星期一到星期六
     */
    public static int getWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar numbers Sunday as 1, so subtracting one makes Sunday 0.
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /**
     * 序号（可超过 6，按 7 取余）对应的星期名 "日"、"一" … "六"
     */
    public static String getWeek(int index) {
        // The double modulo keeps negative input in range: -1 gives 6 ("六") and 9 gives 2 ("二").
        return WEEK_NAMES[(index % 7 + 7) % 7];
    }
}
