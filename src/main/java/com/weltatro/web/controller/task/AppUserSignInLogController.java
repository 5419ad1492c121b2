/*
 * Handles daily sign-in for the user named in the uid header. A GET asks the service's signIn
 * method for that user's result, and a POST records a sign-in. Neither endpoint reads a request
 * body or query parameter, and the service builds the AjaxResult for both.
 */
package com.weltatro.web.controller.task;

import com.weltatro.common.annotation.CommonApi;
import com.weltatro.common.core.controller.BaseController;
import com.weltatro.common.core.domain.AjaxResult;
import com.weltatro.system.domain.AppUserSignInLog;
import com.weltatro.system.service.IAppUserSignInLogService;

import io.swagger.annotations.Api;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 用户每日签到日志Controller
 */
@CommonApi
@Api(tags = {"签到管理"})
@RestController
@RequestMapping("/app/signIn")
public class AppUserSignInLogController extends BaseController
{
    @Autowired
    private IAppUserSignInLogService appUserSignInLogService;

    /**
     * 查询签到列表
     */
    @GetMapping("/list")
    public AjaxResult signIn(@RequestHeader(name="uid") String uid)
    {
        return appUserSignInLogService.signIn(uid);
    }

    /**
     * 新增签到
     */
    @PostMapping
    public AjaxResult add(@RequestHeader(name="uid") String uid)
    {
        // Builds a new log holding only the uid, so any other fields are left for the service to
        // fill or stay at their defaults.
        AppUserSignInLog appUserSignInLog = new AppUserSignInLog();
        appUserSignInLog.setUid(uid);
        return appUserSignInLogService.insertAppUserSignInLog(appUserSignInLog);
    }

}
