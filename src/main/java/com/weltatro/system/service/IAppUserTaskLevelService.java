/*
 * Service contract for reward levels, with the same five operations as the mapper and entity or
 * row-count results rather than AjaxResult replies.
 */
package com.weltatro.system.service;

import com.weltatro.system.domain.AppUserTaskLevel;

import java.util.List;

/**
 * 任务奖励等级Service接口
 */
public interface IAppUserTaskLevelService
{
    public AppUserTaskLevel selectAppUserTaskLevelById(Long id);

    public List<AppUserTaskLevel> selectAppUserTaskLevelList(AppUserTaskLevel appUserTaskLevel);

    public int insertAppUserTaskLevel(AppUserTaskLevel appUserTaskLevel);

    public int updateAppUserTaskLevel(AppUserTaskLevel appUserTaskLevel);

    public int deleteAppUserTaskLevelByIds(Long[] ids);
}
