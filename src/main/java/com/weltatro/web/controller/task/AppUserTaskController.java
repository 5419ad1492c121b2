/*
 * Serves two read-only endpoints for the user named in the uid header: that user's task list and
 * their flower reward statistics. Each is a single pass-through to the task service, which builds
 * the AjaxResult itself, so no request body, query parameter or local check is involved.
 */
package com.weltatro.web.controller.task;

import com.weltatro.common.annotation.CommonApi;
import com.weltatro.common.core.controller.BaseController;
import com.weltatro.common.core.domain.AjaxResult;
import com.weltatro.system.service.IAppUserTaskService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * APP用户任务Controller
 */
@CommonApi
@Api(tags = {"任务管理"})
@RestController
@RequestMapping("/app/task")
public class AppUserTaskController extends BaseController
{
    @Autowired
    private IAppUserTaskService appUserTaskService;

    /**
     * 查询用户任务列表
     */
    @ApiOperation("查询用户任务列表")
    @GetMapping("/list")
    public AjaxResult list(@RequestHeader(name="uid") String uid)
    {
        // The header is required by default, so Spring rejects a request without uid before the
        // service is called.
        return appUserTaskService.list(uid);
    }

    /**
     * 小红花统计
     */
    @ApiOperation("小红花统计")
    @GetMapping("/statistics")
    public AjaxResult rewardStatistics(@RequestHeader(name="uid") String uid)
    {
        return appUserTaskService.rewardStatistics(uid);
    }
}
