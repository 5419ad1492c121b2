/*
 * Provides create, read, update and delete endpoints for task reward levels under /app/task/level.
 * Unlike the other task controllers it reads no uid header and carries no CommonApi annotation,
 * and its handlers work on whole level records. Writes pass the service's return value to the
 * inherited toAjax, and the single lookup goes through the inherited success.
 */
package com.weltatro.web.controller.task;

import com.weltatro.common.core.controller.BaseController;
import com.weltatro.common.core.domain.AjaxResult;
import com.weltatro.system.domain.AppUserTaskLevel;
import com.weltatro.system.service.IAppUserTaskLevelService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 任务奖励等级Controller
 */
@RestController
@RequestMapping("/app/task/level")
public class AppUserTaskLevelController extends BaseController
{
    @Autowired
    private IAppUserTaskLevelService appUserTaskLevelService;

    /**
     * 查询任务奖励等级列表
     */
    @GetMapping("/list")
    public AjaxResult list(AppUserTaskLevel appUserTaskLevel) {
        // Forces status 0 whatever the query string sent, so the service always receives status 0
        // while the other fields bound from query parameters pass through as given.
        appUserTaskLevel.setStatus(0);
        List<AppUserTaskLevel> list = appUserTaskLevelService.selectAppUserTaskLevelList(appUserTaskLevel);
        return AjaxResult.success(list);
    }

    /**
     * 获取任务奖励等级详细信息
     */
    @GetMapping(value = "/{id}")
    public AjaxResult getInfo(@PathVariable("id") Long id)
    {
        return success(appUserTaskLevelService.selectAppUserTaskLevelById(id));
    }

    /**
     * 新增任务奖励等级
     */
    @PostMapping
    public AjaxResult add(@RequestBody AppUserTaskLevel appUserTaskLevel)
    {
        return toAjax(appUserTaskLevelService.insertAppUserTaskLevel(appUserTaskLevel));
    }

    /**
     * 修改任务奖励等级
     */
    @PutMapping
    public AjaxResult edit(@RequestBody AppUserTaskLevel appUserTaskLevel)
    {
        return toAjax(appUserTaskLevelService.updateAppUserTaskLevel(appUserTaskLevel));
    }

    /**
     * 删除任务奖励等级
     */
    @DeleteMapping("/{ids}")
    public AjaxResult remove(@PathVariable Long[] ids)
    {
        // Spring binds a comma-separated path segment such as /app/task/level/3,5 to the array {3,
        // 5}, so one call can remove several levels.
        return toAjax(appUserTaskLevelService.deleteAppUserTaskLevelByIds(ids));
    }
}
