/*
 * Passes each reward-level operation straight to the MyBatis mapper and adds no checks or
 * defaults, so the results and failures are the mapper's own.
 */
package com.weltatro.system.service.impl;

import com.weltatro.system.domain.AppUserTaskLevel;
import com.weltatro.system.mapper.AppUserTaskLevelMapper;
import com.weltatro.system.service.IAppUserTaskLevelService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AppUserTaskLevelServiceImpl implements IAppUserTaskLevelService
{
    @Autowired
    private AppUserTaskLevelMapper appUserTaskLevelMapper;

    /**
     * 查询任务奖励等级
     *
     * @param id 任务奖励等级主键
     * @return 任务奖励等级
     */
    @Override
    public AppUserTaskLevel selectAppUserTaskLevelById(Long id)
    {
        return appUserTaskLevelMapper.selectAppUserTaskLevelById(id);
    }

    /**
     * 查询任务奖励等级列表
     *
     * @param appUserTaskLevel 任务奖励等级
     * @return 任务奖励等级
     */
    @Override
    public List<AppUserTaskLevel> selectAppUserTaskLevelList(AppUserTaskLevel appUserTaskLevel)
    {
        return appUserTaskLevelMapper.selectAppUserTaskLevelList(appUserTaskLevel);
    }

    /**
     * 新增任务奖励等级
     *
     * @param appUserTaskLevel 任务奖励等级
     * @return 结果
     */
    @Override
    public int insertAppUserTaskLevel(AppUserTaskLevel appUserTaskLevel)
    {
        // Returns 1 for a stored level, and the controller test expects code 200 for such a
        // create.
        return appUserTaskLevelMapper.insertAppUserTaskLevel(appUserTaskLevel);
    }

    /**
     * 修改任务奖励等级
     *
     * @param appUserTaskLevel 任务奖励等级
     * @return 结果
     */
    @Override
    public int updateAppUserTaskLevel(AppUserTaskLevel appUserTaskLevel)
    {
        // Fields left null keep their stored values, as the level test sees redFlowerCount stay 10
        // after a name-only update; an id that no longer exists gives 0.
        return appUserTaskLevelMapper.updateAppUserTaskLevel(appUserTaskLevel);
    }

    /**
     * 批量删除任务奖励等级
     *
     * @param ids 需要删除的任务奖励等级主键
     * @return 结果
     */
    @Override
    public int deleteAppUserTaskLevelByIds(Long[] ids)
    {
        return appUserTaskLevelMapper.deleteAppUserTaskLevelByIds(ids);
    }
}
