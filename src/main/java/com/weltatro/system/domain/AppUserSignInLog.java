/*
 * One daily sign-in of a user, holding the login day and the streak length reached that day.
 */
package com.weltatro.system.domain;

import java.util.Date;

import lombok.Data;

/**
 * 签到记录
 */
@Data
public class AppUserSignInLog
{
    private Long id;

    private String uid;

    /** 签到日期 yyyy-MM-dd */
    private String loginDay;

    /** 连续签到天数 */
    private Integer continuousDay;

    private Date updateTime;
}
