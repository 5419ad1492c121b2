package com.weltatro.system.service;

import com.weltatro.common.core.domain.AjaxResult;
import com.weltatro.system.domain.AppUserRewardRecord;

/**
 * 小红花奖励记录Service接口
 */
public interface IAppUserRewardRecordService
{
    /**
     * 积分报表: 用户的奖励记录
     */
    public AjaxResult list(String uid);

    /**
     * 领取任务奖励
     */
    public AjaxResult insertAppUserRewardRecord(AppUserRewardRecord appUserRewardRecord);
}
