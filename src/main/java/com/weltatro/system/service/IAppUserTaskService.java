/*
 * Service contract for task definitions: the management methods return entities and row counts,
 * and the per-user task list and flower statistics come back as AjaxResult replies.
 */
package com.weltatro.system.service;

import com.weltatro.common.core.domain.AjaxResult;
import com.weltatro.system.domain.AppUserTask;

import java.util.List;

/**
 * 每日任务Service接口
 */
public interface IAppUserTaskService
{
    public AppUserTask selectAppUserTaskById(Long id);

    public List<AppUserTask> selectAppUserTaskList(AppUserTask appUserTask);

    public int insertAppUserTask(AppUserTask appUserTask);

    public int updateAppUserTask(AppUserTask appUserTask);

    public int deleteAppUserTaskByIds(Long[] ids);

    /**
     * Returns 0 when no task has the id.
     */
    public int deleteAppUserTaskById(Long id);

    /**
     * 用户任务列表: 新手任务, 每日任务, 签到任务
     */
    public AjaxResult list(String uid);

    /**
     * 小红花统计
     */
    public AjaxResult rewardStatistics(String uid);
}
