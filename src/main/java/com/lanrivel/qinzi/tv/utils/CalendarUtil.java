/*
 * Produces year, month and day lists for a birthday picker and turns a chosen year, month and day
 * into a Date. Months are 1-based in every method, and getDate converts to Calendar's 0-based
 * months.
 */
package com.lanrivel.qinzi.tv.utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 生日选择用的年、月、日列表
 */
public class CalendarUtil {

    /**
     * 可选的年数（含今年）
     */
    private static final int YEAR_COUNT = 30;

    private CalendarUtil() {
    }

    /**
     * 最近 30 年，从早到晚，最后一个是今年
     */
    public static List<Integer> getYears() {
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        List<Integer> years = new ArrayList<>();
        // If the current year is Y, the list runs from Y − 29 to Y, which makes 30 entries.
        for (int year = thisYear - YEAR_COUNT + 1; year <= thisYear; year++) {
            years.add(year);
        }
        return years;
    }

    public static List<Integer> getMonths() {
        List<Integer> months = new ArrayList<>();
        for (int month = 1; month <= 12; month++) {
            months.add(month);
        }
        return months;
    }

    /**
     * 某年某月（月份从 1 开始）的所有日期
     */
    public static List<Integer> getDays(Integer year, Integer month) {
        // The day count comes from Utils, so the length of the list follows that helper for each
        // month.
        int count = Utils.queryHowManyDatesOfMonth(year, month);
        List<Integer> days = new ArrayList<>();
        for (int day = 1; day <= count; day++) {
            days.add(day);
        }
        return days;
    }

    /**
     * 年月日（月份从 1 开始）对应当天 0 点
     */
    public static Date getDate(Integer year, Integer month, Integer day) {
        Calendar calendar = Calendar.getInstance();
        // clear resets every field, so the time of day is midnight in the default time zone and
        // not the current time.
        calendar.clear();
        // Calendar months start at 0, so an input month of 3 is set as 2.
        calendar.set(year, month - 1, day);
        return calendar.getTime();
    }
}
