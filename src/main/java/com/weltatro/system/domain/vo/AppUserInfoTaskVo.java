/*
 * Summary of the profile tasks with avatar and phone rewards; earned flowers and completions start
 * at zero.
 */
package com.weltatro.system.domain.vo;

import lombok.Data;

/**
 * 完善个人信息任务汇总
 */
@Data
public class AppUserInfoTaskVo
{
    private String icon;

    private String description;

    /** 头像任务奖励 */
    private Integer avatarCount;

    /** 手机号任务奖励 */
    private Integer phoneCount;

    private Integer getCount = 0;

    private Long completeCount = 0L;
}
