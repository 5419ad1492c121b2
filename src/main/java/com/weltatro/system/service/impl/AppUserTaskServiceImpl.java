/*
 * Serves the task and reward screens for a user, plus pass-through CRUD on task definitions. list
 * takes the status-0 tasks and groups them by taskType: 1 is a phone task, 2 to 6 merge into one
 * personal-information entry, and 7 and above are daily tasks, each paired with the user's reward
 * records to show what was earned and how often. rewardStatistics totals rewards earned today,
 * this week and overall, and estimates what is still available today from unclaimed type-0 tasks,
 * the next sign-in award and unfinished daily tasks. Reward records are read by type: 0 for the
 * newTask group, 1 for daily tasks, 2 for sign-in.
 */
package com.weltatro.system.service.impl;

import com.weltatro.common.core.domain.AjaxResult;
import com.weltatro.common.utils.DateUtils;
import com.weltatro.common.utils.TimeUtil;
import com.weltatro.system.domain.AppUserRewardRecord;
import com.weltatro.system.domain.AppUserSignInLog;
import com.weltatro.system.domain.AppUserTask;
import com.weltatro.system.domain.vo.AppUserInfoTaskVo;
import com.weltatro.system.domain.vo.AppUserSignInTaskVo;
import com.weltatro.system.domain.vo.AppUserTaskVo;
import com.weltatro.system.mapper.AppUserRewardRecordMapper;
import com.weltatro.system.mapper.AppUserSignInLogMapper;
import com.weltatro.system.mapper.AppUserTaskMapper;
import com.weltatro.system.service.IAppUserTaskService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AppUserTaskServiceImpl implements IAppUserTaskService 
{
    @Autowired
    private AppUserTaskMapper appUserTaskMapper;

    @Autowired
    private AppUserRewardRecordMapper appUserRewardRecordMapper;

    @Autowired
    private AppUserSignInLogMapper appUserSignInLogMapper;

    /**
     * 查询每日任务
     * 
     * @param id 每日任务主键
     * @return 每日任务
     */
    @Override
    public AppUserTask selectAppUserTaskById(Long id)
    {
        return appUserTaskMapper.selectAppUserTaskById(id);
    }

    /**
     * 查询每日任务列表
     * 
     * @param appUserTask 每日任务
     * @return 每日任务
     */
    @Override
    public List<AppUserTask> selectAppUserTaskList(AppUserTask appUserTask)
    {
        return appUserTaskMapper.selectAppUserTaskList(appUserTask);
    }

    /**
     * 新增每日任务
     * 
     * @param appUserTask 每日任务
     * @return 结果
     */
    @Override
    public int insertAppUserTask(AppUserTask appUserTask)
    {
        appUserTask.setCreateTime(DateUtils.getNowDate());
        return appUserTaskMapper.insertAppUserTask(appUserTask);
    }

    /**
     * 修改每日任务
     * 
     * @param appUserTask 每日任务
     * @return 结果
     */
    @Override
    public int updateAppUserTask(AppUserTask appUserTask)
    {
        appUserTask.setUpdateTime(DateUtils.getNowDate());
        return appUserTaskMapper.updateAppUserTask(appUserTask);
    }

    /**
     * 批量删除每日任务
     * 
     * @param ids 需要删除的每日任务主键
     * @return 结果
     */
    @Override
    public int deleteAppUserTaskByIds(Long[] ids)
    {
        return appUserTaskMapper.deleteAppUserTaskByIds(ids);
    }

    /**
     * 删除每日任务信息
     * 
     * @param id 每日任务主键
     * @return 结果
     */
    @Override
    public int deleteAppUserTaskById(Long id)
    {
        return appUserTaskMapper.deleteAppUserTaskById(id);
    }

    /**
     * Builds a reward-record filter from its four arguments; callers leave a criterion null when
     * they do not set it.
     */
    private List<AppUserRewardRecord> getRewardList(String uid,Integer type,Integer taskType,String day){
        AppUserRewardRecord appUserRewardRecord = new AppUserRewardRecord();
        appUserRewardRecord.setUid(uid);
        appUserRewardRecord.setType(type);
        appUserRewardRecord.setTaskType(taskType);
        appUserRewardRecord.setDay(day);
        List<AppUserRewardRecord> appUserRewardRecords = appUserRewardRecordMapper.selectAppUserRewardRecordList(appUserRewardRecord);
        return appUserRewardRecords;
    }

    @Override
    public AjaxResult list(String uid) {
        // Three reads: type-0 records with no day set, today's type-1 records, and type-2 sign-in
        // records with taskType 0 and no day set.
        List<AppUserRewardRecord> appUserRewardRecords  = getRewardList(uid,0,null,null);
        List<AppUserRewardRecord> todayDailyRecords = getRewardList(uid,1,null,DateUtils.getDate());
        List<AppUserRewardRecord> signInRecords = getRewardList(uid,2,0,null);


        AppUserSignInTaskVo appUserSignInTaskVo = new AppUserSignInTaskVo();
        // The streak comes from getContinuousDay, uncapped; total is the sum of every sign-in
        // award returned.
        appUserSignInTaskVo.setContinuousDay(getContinuousDay(uid));
        appUserSignInTaskVo.setTotal(signInRecords.stream().mapToInt(AppUserRewardRecord::getAward).sum());
        AppUserTask appUserTask = new AppUserTask();
        appUserTask.setStatus(0);
        List<AppUserTask> appUserTasks = appUserTaskMapper.selectAppUserTaskList(appUserTask);
        AppUserInfoTaskVo appUserInfoTaskVo = new AppUserInfoTaskVo();
        List<AppUserTaskVo> taskVoList = new ArrayList<>();
        // Created before the loop and always added to newTask, so it stays empty when no
        // taskType-1 task is listed.
        AppUserTaskVo appUserPhoneTaskVo = new AppUserTaskVo();
        for (AppUserTask userTask : appUserTasks) {
            // Phone task: marked complete once, with that record's award, when any type-0 record
            // has taskType 1.
            if(userTask.getTaskType()==1){
                BeanUtils.copyProperties(userTask,appUserPhoneTaskVo);
                appUserInfoTaskVo.setPhoneCount(userTask.getAward());
                Optional<AppUserRewardRecord> first = appUserRewardRecords.stream().filter(p -> p.getTaskType().equals(1)).findFirst();
                if (first.isPresent()){
                    appUserPhoneTaskVo.setGetCount(first.get().getAward());
                    appUserPhoneTaskVo.setCompleteCount(1L);
                }

            }else if (userTask.getTaskType()>=2&&userTask.getTaskType()<=6){
                //用户个人信息任务
                if(userTask.getTaskType()==2){
                    // The taskType-2 task supplies the icon and description for the merged
                    // personal-information entry, and its award becomes avatarCount.
                    BeanUtils.copyProperties(userTask,appUserInfoTaskVo);
                    appUserInfoTaskVo.setAvatarCount(userTask.getAward());
                }

                // Each of taskTypes 2 to 6 with a type-0 record adds that record's award and one
                // completion to the merged totals, and only the first matching record per taskType
                // counts; records for taskTypes 2 and 4 with awards 3 and 2 give getCount 5 and
                // completeCount 2.
                Optional<AppUserRewardRecord> first = appUserRewardRecords.stream().filter(p -> p.getTaskType().equals(userTask.getTaskType())).findFirst();
                if (first.isPresent()){
                    AppUserRewardRecord userRewardRecord = first.get();
                    appUserInfoTaskVo.setGetCount(appUserInfoTaskVo.getGetCount()+userRewardRecord.getAward());
                    appUserInfoTaskVo.setCompleteCount(appUserInfoTaskVo.getCompleteCount()+1);
                }
            }else if(userTask.getTaskType()>=7){
                // One entry per daily task, with today's type-1 awards for its taskType summed and
                // counted; two records of award 1 give getCount 2 and completeCount 2.
                AppUserTaskVo appUserTaskVo = new AppUserTaskVo();
                BeanUtils.copyProperties(userTask,appUserTaskVo);
                appUserTaskVo.setGetCount(todayDailyRecords.stream().filter(p -> p.getTaskType().equals(userTask.getTaskType()))
                        .mapToInt(AppUserRewardRecord::getAward).sum());
                appUserTaskVo.setCompleteCount(todayDailyRecords.stream().filter(p -> p.getTaskType().equals(userTask.getTaskType())).count());
                taskVoList.add(appUserTaskVo);
            }
        }

        // The merged entry has a fixed title and number 5, matching the five taskTypes 2 to 6 it
        // covers.
        AppUserTaskVo userInfoVo = new AppUserTaskVo();
        userInfoVo.setTitle("完善个人信息");
        userInfoVo.setIcon(appUserInfoTaskVo.getIcon());
        userInfoVo.setDescription(appUserInfoTaskVo.getDescription());
        userInfoVo.setNumber(5);
        userInfoVo.setGetCount(appUserInfoTaskVo.getGetCount());
        userInfoVo.setCompleteCount(appUserInfoTaskVo.getCompleteCount());
        List<AppUserTaskVo> userInfoList = new ArrayList<>();
        userInfoList.add(userInfoVo);
        // newTask always holds the merged personal-information entry first and the phone entry
        // second.
        userInfoList.add(appUserPhoneTaskVo);

        Map<String,Object> map = new HashMap<>();
        map.put("newTask",userInfoList);
        map.put("dailyTask",taskVoList);
        map.put("signInTask",appUserSignInTaskVo);

        return AjaxResult.success(map);
    }

    /**
     * Example: unclaimed type-0 tasks worth 10, no sign-in yet today with yesterday's streak 3,
     * and type-1 tasks worth 2 × 3 = 6 of which 2 already earned give todayCanGet = 10 + 4 + 4 =
     * 18.
     */
    @Override
    public AjaxResult rewardStatistics(String uid) {
        // Stays 0 when the user already signed in today, so no sign-in award is counted as still
        // available.
        int signIn = 0;
        AppUserRewardRecord appUserRewardRecord = new AppUserRewardRecord();
        appUserRewardRecord.setUid(uid);
        appUserRewardRecord.setDay(DateUtils.getDate());
        // todayGet sums every reward type dated today for this user.
        List<AppUserRewardRecord> appUserRewardRecords = appUserRewardRecordMapper.selectAppUserRewardRecordList(appUserRewardRecord);
        int todayGet = appUserRewardRecords.stream().mapToInt(AppUserRewardRecord::getAward).sum();

        AppUserTask appUserTask = new AppUserTask();
        appUserTask.setStatus(0);
        List<AppUserTask> appUserTasks = appUserTaskMapper.selectAppUserTaskList(appUserTask);

        AppUserRewardRecord newTaskQuery = new AppUserRewardRecord();
        newTaskQuery.setUid(uid);
        newTaskQuery.setType(0);
        // Type-0 records with no day set, used to tell which type-0 tasks were already rewarded.
        List<AppUserRewardRecord> newTaskRecords = appUserRewardRecordMapper.selectAppUserRewardRecordList(newTaskQuery);
        // 尚未领取奖励的新手任务
        List<AppUserTask> collect = appUserTasks.stream().filter(a -> newTaskRecords.stream().noneMatch(r -> Objects.equals(r.getTaskType(), a.getTaskType()))&&a.getType()==0).collect(Collectors.toList());
        // A type-0 task counts as unclaimed when no type-0 record shares its taskType; sum is
        // their total award.
        int sum = collect.stream().mapToInt(AppUserTask::getAward).sum();

        AppUserSignInLog appUserSignInLog = new AppUserSignInLog();
        appUserSignInLog.setUid(uid);
        appUserSignInLog.setLoginDay(DateUtils.getDate());
        List<AppUserSignInLog> appUserSignInLogs = appUserSignInLogMapper.selectAppUserSignInLogList(appUserSignInLog);
        // Mirrors insertAppUserSignInLog: the next sign-in would earn yesterday's streak plus one
        // capped at 5, or 1 after a missed day.
        if (CollectionUtils.isEmpty(appUserSignInLogs)){
            appUserSignInLog.setLoginDay(DateUtils.getPreDateStr());
            List<AppUserSignInLog> yesterdayLogs = appUserSignInLogMapper.selectAppUserSignInLogList(appUserSignInLog);
            if (CollectionUtils.isNotEmpty(yesterdayLogs)){
                signIn = yesterdayLogs.get(0).getContinuousDay()+1;
                if (signIn>=5){
                    signIn = 5;
                }
            }else {
                signIn = 1;
            }
        }

        int dailyCanGet = 0;
        // Reuses the uid-and-today filter, now limited to type 1, to get today's daily-task
        // earnings.
        appUserRewardRecord.setType(1);
        List<AppUserRewardRecord> todayDailyRecords = appUserRewardRecordMapper.selectAppUserRewardRecordList(appUserRewardRecord);
        int dailyGet = todayDailyRecords.stream().mapToInt(AppUserRewardRecord::getAward).sum();
        for (AppUserTask task:appUserTasks) {
            // Each type-1 task can pay up to award × number; award 2 and number 3 give 6.
            if (task.getType()==1){
                dailyCanGet += task.getAward() * task.getNumber();
            }
        }
        // What daily tasks can still pay today: the ceiling minus what was already earned.
        int dailyNotGet = dailyCanGet - dailyGet;




        int todayCanGet = sum+signIn+dailyNotGet;

        AppUserRewardRecord rewardQuery = new AppUserRewardRecord();
        rewardQuery.setUid(uid);
        // totalGet sums the records this week query returns with no day set.
        List<AppUserRewardRecord> totalRecords = appUserRewardRecordMapper.selectAppUserRewardRecordByWeekOne(rewardQuery);
        int totalGet = totalRecords.stream().mapToInt(AppUserRewardRecord::getAward).sum();

        // weekGet reruns the same query with day set to TimeUtil.weekOne().
        rewardQuery.setDay(TimeUtil.weekOne());
        List<AppUserRewardRecord> weekRecords = appUserRewardRecordMapper.selectAppUserRewardRecordByWeekOne(rewardQuery);
        int weekGet = weekRecords.stream().mapToInt(AppUserRewardRecord::getAward).sum();

        Map<String,Object> map = new HashMap<>();
        map.put("todayGet",todayGet);
        map.put("todayCanGet",todayCanGet);
        map.put("weekGet",weekGet);
        map.put("totalGet",totalGet);
        return AjaxResult.success(map);
    }


    /**
     * Current streak for list: today's log if the user signed in today, else yesterday's, else 0,
     * in the same order signIn uses for continuousDay; unlike the award it is not capped at 5.
     */
    private int getContinuousDay(String uid){
        AppUserSignInLog appUserSignInLog = new AppUserSignInLog();
        appUserSignInLog.setUid(uid);
        appUserSignInLog.setLoginDay(DateUtils.getDate());
        List<AppUserSignInLog> appUserSignInLogs = appUserSignInLogMapper.selectAppUserSignInLogList(appUserSignInLog);
        if (CollectionUtils.isNotEmpty(appUserSignInLogs)){
            return appUserSignInLogs.get(0).getContinuousDay();
        }else {
            appUserSignInLog.setLoginDay(DateUtils.getPreDateStr());
            List<AppUserSignInLog> yesterdayLogs = appUserSignInLogMapper.selectAppUserSignInLogList(appUserSignInLog);
            if (CollectionUtils.isNotEmpty(yesterdayLogs)){
                return yesterdayLogs.get(0).getContinuousDay();
            }
        }
        return 0;
    }
}
