/*
 * Reads today, yesterday or the current instant from the system clock in the default time zone;
 * ISO day strings sort in date order.
 */
package com.weltatro.common.utils;

import java.time.LocalDate;
import java.util.Date;

/**
 * 时间工具类, 日期格式 yyyy-MM-dd
 */
public class DateUtils
{
    /** 今天 */
    public static String getDate()
    {
        return LocalDate.now().toString();
    }

    /** 昨天 */
    public static String getPreDateStr()
    {
        return LocalDate.now().minusDays(1).toString();
    }

    /** 当前时间 */
    public static Date getNowDate()
    {
        return new Date();
    }
}
