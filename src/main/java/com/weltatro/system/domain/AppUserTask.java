package com.weltatro.system.domain;

import java.util.Date;

import lombok.Data;

/**
 * 每日任务
 */
@Data
public class AppUserTask
{
    /**
     * Reward limits depend on type. Type 0 pays once per user, and type 1 pays up to number times
     * per day.
     */
    private Long id;

    private String title;

    private String icon;

    private String description;

    /** 类型 0新手任务(一次性) 1每日任务 */
    private Integer type;

    /** 任务类型 1手机号 2-6个人信息 7及以上每日任务 */
    private Integer taskType;

    /** 每次完成奖励的小红花数 */
    private Integer award;

    /** 每日任务每天可完成次数 */
    private Integer number;

    /** 状态 0正常 */
    private Integer status;

    private Date createTime;

    private Date updateTime;
}
