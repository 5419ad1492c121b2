package com.weltatro.system.domain;

import lombok.Data;

/**
 * 小红花奖励记录
 */
@Data
public class AppUserRewardRecord
{
    private Long id;

    /**
     * type and taskType together identify the task. Sign-in rewards use type 2 with taskType 0.
     */
    private String uid;

    /** 日期 yyyy-MM-dd */
    private String day;

    /** 类型 0新手任务 1每日任务 2签到 */
    private Integer type;

    /** 任务类型, 签到为0 */
    private Integer taskType;

    /** 小红花数 */
    private Integer award;
}
