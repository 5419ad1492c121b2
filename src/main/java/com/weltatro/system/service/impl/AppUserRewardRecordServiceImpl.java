/*
 * Lists a user's reward records and grants task rewards. A claim finds the active task for the
 * requested taskType and fills today's day, the task's type and its award into the record. It then
 * counts the user's matching records against the task's limit, and only below the limit does it
 * insert the record and add the award to the user's flower total. The reply carries the award when
 * flowers were granted and no data when the limit was already reached.
 */
package com.weltatro.system.service.impl;

import com.weltatro.common.core.domain.AjaxResult;
import com.weltatro.common.utils.DateUtils;
import com.weltatro.system.domain.AppUser;
import com.weltatro.system.domain.AppUserRewardRecord;
import com.weltatro.system.domain.AppUserTask;
import com.weltatro.system.mapper.AppUserMapper;
import com.weltatro.system.mapper.AppUserRewardRecordMapper;
import com.weltatro.system.mapper.AppUserTaskMapper;
import com.weltatro.system.service.IAppUserRewardRecordService;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AppUserRewardRecordServiceImpl implements IAppUserRewardRecordService
{
    @Autowired
    private AppUserRewardRecordMapper appUserRewardRecordMapper;

    @Autowired
    private AppUserTaskMapper appUserTaskMapper;

    @Autowired
    private AppUserMapper appUserMapper;

    /**
     * 积分报表
     *
     * @param uid 用户uid
     * @return 用户的奖励记录, 新的在前
     */
    @Override
    public AjaxResult list(String uid)
    {
        AppUserRewardRecord appUserRewardRecord = new AppUserRewardRecord();
        appUserRewardRecord.setUid(uid);
        return AjaxResult.success(appUserRewardRecordMapper.selectAppUserRewardRecordList(appUserRewardRecord));
    }

    /**
     * 领取任务奖励
     *
     * @param appUserRewardRecord 奖励记录, 只用 uid 和 taskType
     * @return 结果, 有奖励时 data 为小红花数
     */
    @Override
    public AjaxResult insertAppUserRewardRecord(AppUserRewardRecord appUserRewardRecord)
    {
        AppUserTask appUserTask = new AppUserTask();
        appUserTask.setStatus(0);
        appUserTask.setTaskType(appUserRewardRecord.getTaskType());
        List<AppUserTask> appUserTasks = appUserTaskMapper.selectAppUserTaskList(appUserTask);
        // With no matching task the claim ends here with code 500 and writes nothing.
        if (CollectionUtils.isEmpty(appUserTasks)){
            return AjaxResult.error("任务不存在");
        }
        // If several rows match, the first one returned decides the type, award and limit.
        AppUserTask task = appUserTasks.get(0);
        appUserRewardRecord.setDay(DateUtils.getDate());
        appUserRewardRecord.setType(task.getType());
        // The caller's award is overwritten, so posting award 100 for a 3-flower task still grants
        // 3.
        appUserRewardRecord.setAward(task.getAward());

        // 新手任务(type 0)只奖励一次, 每日任务(type 1)每天最多 number 次
        AppUserRewardRecord done = new AppUserRewardRecord();
        done.setUid(appUserRewardRecord.getUid());
        done.setType(task.getType());
        done.setTaskType(task.getTaskType());
        int limit = 1;
        if (task.getType() == 1){
            done.setDay(appUserRewardRecord.getDay());
            limit = task.getNumber();
        }
        // Example: a daily task with number 2 and two records today gives 2 >= 2, so a third claim
        // answers success without data and grants nothing.
        if (appUserRewardRecordMapper.selectAppUserRewardRecordList(done).size() >= limit){
            return AjaxResult.success();
        }
        appUserRewardRecordMapper.insertAppUserRewardRecord(appUserRewardRecord);
        AppUser appUser = new AppUser();
        appUser.setUid(appUserRewardRecord.getUid());
        appUser.setRedFlowerCount(appUserRewardRecord.getAward());
        appUserMapper.addRedFlowerCount(appUser);
        return AjaxResult.success("操作成功",appUserRewardRecord.getAward());
    }
}
