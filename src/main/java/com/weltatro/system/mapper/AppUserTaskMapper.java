/*
 * MyBatis mapper for task definitions with lookups, insert, update and single or batch delete.
 */
package com.weltatro.system.mapper;

import com.weltatro.system.domain.AppUserTask;

import java.util.List;

/**
 * 每日任务Mapper接口
 */
public interface AppUserTaskMapper
{
    public AppUserTask selectAppUserTaskById(Long id);

    public List<AppUserTask> selectAppUserTaskList(AppUserTask appUserTask);

    /**
     * Writes the generated id back into the argument, as the service test reads task.getId() right
     * after inserting.
     */
    public int insertAppUserTask(AppUserTask appUserTask);

    public int updateAppUserTask(AppUserTask appUserTask);

    public int deleteAppUserTaskById(Long id);

    public int deleteAppUserTaskByIds(Long[] ids);
}
