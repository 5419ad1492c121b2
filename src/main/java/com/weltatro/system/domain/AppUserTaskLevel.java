/*
 * A named reward tier with the flower count it needs and a status flag.
 */
package com.weltatro.system.domain;

import lombok.Data;

/**
 * 任务奖励等级
 */
@Data
public class AppUserTaskLevel
{
    private Long id;

    /** 等级名称 */
    private String name;

    /** 所需小红花数 */
    private Integer redFlowerCount;

    /** 状态 0正常 */
    private Integer status;
}
