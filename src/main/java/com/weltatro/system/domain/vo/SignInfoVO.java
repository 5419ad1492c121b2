/*
 * One day of the weekly sign-in calendar: its date, a signed flag and the flowers for that day.
 */
package com.weltatro.system.domain.vo;

import lombok.Data;

/**
 * 签到日历中的一天
 */
@Data
public class SignInfoVO
{
    /** 日期 MM-dd */
    private String date;

    private Boolean isSign;

    /** 当天签到的小红花数 */
    private Integer count;
}
