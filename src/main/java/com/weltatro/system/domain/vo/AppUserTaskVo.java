/*
 * A task's fields plus the user's progress on it; both progress counters start at zero, so tasks
 * without records show 0, not null.
 */
package com.weltatro.system.domain.vo;

import lombok.Data;

/**
 * 任务列表中的任务
 */
@Data
public class AppUserTaskVo
{
    private Long id;

    private String title;

    private String icon;

    private String description;

    private Integer type;

    private Integer taskType;

    private Integer award;

    private Integer number;

    /** 已获得的小红花数 */
    private Integer getCount = 0;

    /** 已完成次数 */
    private Long completeCount = 0L;
}
