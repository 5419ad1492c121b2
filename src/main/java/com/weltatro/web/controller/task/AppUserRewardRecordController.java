/*
 * Exposes the signed-in user's flower reward records over REST, taking the user id from the uid
 * request header on every call rather than from the body or query. Listing goes straight to the
 * service. Adding first stamps the header id onto the posted record and rejects a record with no
 * task type. In both cases the service builds the AjaxResult returned to the client.
 */
package com.weltatro.web.controller.task;

import com.weltatro.common.annotation.CommonApi;
import com.weltatro.common.core.controller.BaseController;
import com.weltatro.common.core.domain.AjaxResult;
import com.weltatro.system.domain.AppUserRewardRecord;
import com.weltatro.system.service.IAppUserRewardRecordService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 小红花奖励记录Controller
 */
@CommonApi
@Api(tags = {"小红花奖励记录管理"})
@RestController
@RequestMapping("/app/reward/record")
public class AppUserRewardRecordController extends BaseController
{
    @Autowired
    private IAppUserRewardRecordService appUserRewardRecordService;

    /**
     * 积分报表
     */
    @ApiOperation("积分报表")
    @GetMapping("/list")
    public AjaxResult list(@RequestHeader(name="uid") String uid) {
        return appUserRewardRecordService.list(uid);
    }

    /**
     * 新增小红花奖励
     */
    @ApiOperation("新增小红花奖励")
    @PostMapping
    public AjaxResult add(@RequestHeader(name="uid") String uid, @RequestBody AppUserRewardRecord appUserRewardRecord)
    {
        // Overwrites any uid sent in the body, so the stored record is always tied to the user
        // named in the header.
        appUserRewardRecord.setUid(uid);
        if (appUserRewardRecord.getTaskType() == null) return AjaxResult.error("任务类型不能为空");
        return appUserRewardRecordService.insertAppUserRewardRecord(appUserRewardRecord);
    }
}
