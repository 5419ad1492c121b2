/*
 * Sign-in summary: the current streak and the flowers earned from signing in.
 */
package com.weltatro.system.domain.vo;

import lombok.Data;

/**
 * 签到任务
 */
@Data
public class AppUserSignInTaskVo
{
    private Integer continuousDay;

    /** 签到获得的小红花总数 */
    private Integer total;
}
