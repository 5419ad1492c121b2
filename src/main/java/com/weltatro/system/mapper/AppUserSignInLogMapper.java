/*
 * MyBatis mapper for sign-in logs: lookups by id, by example, by uid from a start day or on one
 * exact day, plus insert, update and deletes.
 */
package com.weltatro.system.mapper;

import com.weltatro.system.domain.AppUserSignInLog;

import java.util.List;

/**
 * 签到记录Mapper接口
 */
public interface AppUserSignInLogMapper
{
    public AppUserSignInLog selectAppUserSignInLogById(Long id);

    public List<AppUserSignInLog> selectAppUserSignInLogList(AppUserSignInLog appUserSignInLog);

    /**
     * 查询用户在 loginDay 当天及以后的签到记录
     */
    public List<AppUserSignInLog> selectAppUserSignInLogByWeekOne(AppUserSignInLog appUserSignInLog);

    /**
     * 查询用户在 loginDay 当天的签到记录
     */
    public AppUserSignInLog selectAppUserSignInLogByUidAndLoginDay(AppUserSignInLog appUserSignInLog);

    /**
     * This method and the writes below return affected-row counts, which the service tests expect
     * to be 1 for one existing row.
     */
    public int insertAppUserSignInLog(AppUserSignInLog appUserSignInLog);

    public int updateAppUserSignInLog(AppUserSignInLog appUserSignInLog);

    public int deleteAppUserSignInLogById(Long id);

    public int deleteAppUserSignInLogByIds(Long[] ids);
}
