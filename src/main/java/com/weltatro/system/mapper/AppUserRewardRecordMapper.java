/*
 * MyBatis mapper for reward records, queried with an example record that carries the uid and any
 * filters the caller sets.
 */
package com.weltatro.system.mapper;

import com.weltatro.system.domain.AppUserRewardRecord;

import java.util.List;

/**
 * 小红花奖励记录Mapper接口
 */
public interface AppUserRewardRecordMapper
{
    /**
     * 查询奖励记录列表, 新的在前
     */
    public List<AppUserRewardRecord> selectAppUserRewardRecordList(AppUserRewardRecord appUserRewardRecord);

    /**
     * 查询用户在 day 当天及以后的奖励记录, day 为空时查全部
     */
    public List<AppUserRewardRecord> selectAppUserRewardRecordByWeekOne(AppUserRewardRecord appUserRewardRecord);

    /**
     * Returns the affected-row count.
     */
    public int insertAppUserRewardRecord(AppUserRewardRecord appUserRewardRecord);
}
