/*
 * Service contract for sign-ins: plain log management plus signing in and building the weekly
 * view, the last two answering with AjaxResult replies.
 */
package com.weltatro.system.service;

import com.weltatro.common.core.domain.AjaxResult;
import com.weltatro.system.domain.AppUserSignInLog;

import java.util.List;

/**
 * 签到记录Service接口
 */
public interface IAppUserSignInLogService
{
    public AppUserSignInLog selectAppUserSignInLogById(Long id);

    public List<AppUserSignInLog> selectAppUserSignInLogList(AppUserSignInLog appUserSignInLog);

    /**
     * 签到: 写签到记录和奖励记录, 给用户加小红花
     */
    public AjaxResult insertAppUserSignInLog(AppUserSignInLog appUserSignInLog);

    public int updateAppUserSignInLog(AppUserSignInLog appUserSignInLog);

    /**
     * Ids that are already gone are skipped, and the count covers only the rows actually deleted.
     */
    public int deleteAppUserSignInLogByIds(Long[] ids);

    public int deleteAppUserSignInLogById(Long id);

    /**
     * 本周签到日历, 连续签到天数, 今天的签到奖励
     */
    public AjaxResult signIn(String uid);
}
