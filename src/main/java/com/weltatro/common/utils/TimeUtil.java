/*
 * Works out days of the current Monday-to-Sunday week and converts yyyy-MM-dd strings for display
 * or into a Date.
 */
package com.weltatro.common.utils;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Date;

/**
 * 周日期工具, 一周从周一到周日, 日期格式 yyyy-MM-dd
 */
public class TimeUtil
{
    /** 本周一加n天 */
    public static String dayOfWeek(int n)
    {
        // with(MONDAY) moves back to this week's Monday even on a Sunday, so on a Sunday
        // dayOfWeek(6) is that same Sunday.
        return LocalDate.now().with(DayOfWeek.MONDAY).plusDays(n).toString();
    }

    /** 本周一 */
    public static String weekOne()
    {
        return dayOfWeek(0);
    }

    /** yyyy-MM-dd 转为 MM-dd 用于显示 */
    public static String formatMonthDay(String day)
    {
        return LocalDate.parse(day).format(DateTimeFormatter.ofPattern("MM-dd"));
    }

    /** 今天 */
    public static String getDateStr()
    {
        return DateUtils.getDate();
    }

    public static Date strToDate(String day)
    {
        return java.sql.Date.valueOf(day);
    }
}
