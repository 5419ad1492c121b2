/*
 * Records one daily sign-in per user and builds the seven-day sign-in calendar shown to that user,
 * alongside pass-through CRUD on sign-in logs. insertAppUserSignInLog holds a per-user Redis lock
 * while it rejects a second sign-in on the same day, derives today's streak from yesterday's log,
 * writes a reward record and the log, and adds the award to the user's red flower count. signIn
 * reads the week's logs and walks the seven days in order, synthesizing logs for unsigned days so
 * each day's count builds on the day before. Both cap the award or count at 5.
 */
package com.weltatro.system.service.impl;

import com.weltatro.common.constant.BaseConstant;
import com.weltatro.common.core.domain.AjaxResult;
import com.weltatro.common.utils.DateUtils;
import com.weltatro.common.utils.RedisHelper;
import com.weltatro.common.utils.TimeUtil;
import com.weltatro.system.domain.AppUser;
import com.weltatro.system.domain.AppUserRewardRecord;
import com.weltatro.system.domain.AppUserSignInLog;
import com.weltatro.system.domain.vo.SignInfoVO;
import com.weltatro.system.mapper.AppUserMapper;
import com.weltatro.system.mapper.AppUserRewardRecordMapper;
import com.weltatro.system.mapper.AppUserSignInLogMapper;
import com.weltatro.system.service.IAppUserSignInLogService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AppUserSignInLogServiceImpl implements IAppUserSignInLogService 
{
    @Autowired
    private AppUserSignInLogMapper appUserSignInLogMapper;

    @Autowired
    private AppUserRewardRecordMapper appUserRewardRecordMapper;

    @Autowired
    private AppUserMapper appUserMapper;

    @Autowired
    RedisHelper redisHelper;

    /**
     * 查询签到记录
     * 
     * @param id 签到记录主键
     * @return 签到记录
     */
    @Override
    public AppUserSignInLog selectAppUserSignInLogById(Long id)
    {
        return appUserSignInLogMapper.selectAppUserSignInLogById(id);
    }

    /**
     * 查询签到记录列表
     * 
     * @param appUserSignInLog 签到记录
     * @return 签到记录
     */
    @Override
    public List<AppUserSignInLog> selectAppUserSignInLogList(AppUserSignInLog appUserSignInLog)
    {
        return appUserSignInLogMapper.selectAppUserSignInLogList(appUserSignInLog);
    }

    /**
     * 新增签到记录
     * 
     * @param appUserSignInLog 签到记录
     * @return 结果
     */
    @Override
    public AjaxResult insertAppUserSignInLog(AppUserSignInLog appUserSignInLog)
    {
        // Keyed per uid, so only requests for the same user contend for this lock; the value is
        // the current time in milliseconds.
        String redisKey = BaseConstant.USER_REDIS_LOCK_KEY + appUserSignInLog.getUid();
        boolean lock = redisHelper.lock(redisKey, String.valueOf(System.currentTimeMillis()));
        // A request that fails to get the lock writes nothing and returns success with no award,
        // and does not call unLock because it does not hold the lock.
        if (!lock){
            return AjaxResult.success();
        }
        // The incoming object doubles as the query filter: with uid and today's date set, a
        // non-empty result means the user already signed in today.
        appUserSignInLog.setLoginDay(DateUtils.getDate());
        List<AppUserSignInLog> appUserSignInLogs = appUserSignInLogMapper.selectAppUserSignInLogList(appUserSignInLog);
        // Already signed in today: release the lock and return without a second reward.
        if (CollectionUtils.isNotEmpty(appUserSignInLogs)){
            redisHelper.unLock(redisKey);
            return AjaxResult.success();
        }
        appUserSignInLog.setLoginDay(DateUtils.getPreDateStr());
        List<AppUserSignInLog> yesterdayLogs = appUserSignInLogMapper.selectAppUserSignInLogList(appUserSignInLog);
        if (CollectionUtils.isNotEmpty(yesterdayLogs)){
            // The streak grows by one from yesterday's, and a missed yesterday resets it to 1; for
            // example, yesterday's continuousDay 3 gives 4 today.
            appUserSignInLog.setContinuousDay(yesterdayLogs.get(0).getContinuousDay()+1);
        }else {
            appUserSignInLog.setContinuousDay(1);
        }

        // Sign-in rewards are stored with type 2 and taskType 0, which AppUserTaskServiceImpl.list
        // sums as the sign-in total.
        AppUserRewardRecord appUserRewardRecord = new AppUserRewardRecord();
        appUserRewardRecord.setUid(appUserSignInLog.getUid());
        appUserRewardRecord.setDay(DateUtils.getDate());
        appUserRewardRecord.setType(2);
        appUserRewardRecord.setTaskType(0);
        // The award equals the streak capped at 5: streak 3 earns 3, streak 7 earns 5.
        appUserRewardRecord.setAward(appUserSignInLog.getContinuousDay());
        if (appUserSignInLog.getContinuousDay()>=5){
            appUserRewardRecord.setAward(5);
        }
        appUserRewardRecordMapper.insertAppUserRewardRecord(appUserRewardRecord);

        // Restores today's date, which the yesterday lookup overwrote; without it the new log
        // would be stored under yesterday.
        appUserSignInLog.setLoginDay(DateUtils.getDate());
        appUserSignInLogMapper.insertAppUserSignInLog(appUserSignInLog);
        AppUser appUser = new AppUser();
        appUser.setUid(appUserRewardRecord.getUid());
        // Only uid and the capped award are set on this AppUser before it goes to
        // addRedFlowerCount.
        appUser.setRedFlowerCount(appUserRewardRecord.getAward());
        appUserMapper.addRedFlowerCount(appUser);
        redisHelper.unLock(redisKey);
        // On a real sign-in the response data is the award just granted, 1 to 5.
        return AjaxResult.success("操作成功",appUserRewardRecord.getAward());
    }

    /**
     * 修改签到记录
     * 
     * @param appUserSignInLog 签到记录
     * @return 结果
     */
    @Override
    public int updateAppUserSignInLog(AppUserSignInLog appUserSignInLog)
    {
        appUserSignInLog.setUpdateTime(DateUtils.getNowDate());
        return appUserSignInLogMapper.updateAppUserSignInLog(appUserSignInLog);
    }

    /**
     * 批量删除签到记录
     * 
     * @param ids 需要删除的签到记录主键
     * @return 结果
     */
    @Override
    public int deleteAppUserSignInLogByIds(Long[] ids)
    {
        return appUserSignInLogMapper.deleteAppUserSignInLogByIds(ids);
    }

    /**
     * 删除签到记录信息
     * 
     * @param id 签到记录主键
     * @return 结果
     */
    @Override
    public int deleteAppUserSignInLogById(Long id)
    {
        return appUserSignInLogMapper.deleteAppUserSignInLogById(id);
    }

    /**
     * Builds the seven-day view for uid plus the current streak and today's sign-in reward; it
     * writes nothing, since the synthesized logs live only in the local map.
     */
    @Override
    public AjaxResult signIn(String uid) {
        AppUserSignInLog appUserSignInLog = new AppUserSignInLog();
        appUserSignInLog.setUid(uid);
        // Offset -1 is also the key the first slot uses for its previous-day lookup.
        appUserSignInLog.setLoginDay(TimeUtil.dayOfWeek(-1));
        List<AppUserSignInLog> weekSignInLog = appUserSignInLogMapper.selectAppUserSignInLogByWeekOne(appUserSignInLog);
        // Keyed by loginDay so slots can be looked up by TimeUtil.dayOfWeek(i); Collectors.toMap
        // throws IllegalStateException if two logs share a loginDay.
        Map<String, AppUserSignInLog> loginLogMap = weekSignInLog.stream().collect(Collectors
                .toMap(AppUserSignInLog::getLoginDay, loginLog -> loginLog));
        List<SignInfoVO> signInfoVOList = new ArrayList<>();
        // Slots must be walked in order because each slot's synthesized log becomes the next
        // slot's previous-day log.
        for (int i = 0; i < 7; i++) {
            SignInfoVO signInfoVO = new SignInfoVO();
            signInfoVO.setIsSign(false);
            String currentDay = TimeUtil.dayOfWeek(i);
            signInfoVO.setDate(TimeUtil.formatMonthDay(currentDay));
            AppUserSignInLog currentDayLog = loginLogMap.get(currentDay);
            Date todayDate = TimeUtil.strToDate(TimeUtil.getDateStr());
            Date currentDate = TimeUtil.strToDate(currentDay);
            // Negative for a day before today, zero for today, positive for a later day.
            int compareTo = currentDate.compareTo(todayDate);
            AppUserSignInLog previousDayLog = loginLogMap.get(TimeUtil.dayOfWeek(i - 1));
            if (currentDayLog == null) {
                //没有签到日志
                if (previousDayLog != null) {
                    // 如果昨天有日志
                    if (compareTo < 0) {
                        // A past day with no sign-in shows a count of 1.
                        signInfoVO.setCount(1);
                    } else {
                        // Today or a later day shows what signing in then would earn, one more
                        // than the day before.
                        signInfoVO.setCount(previousDayLog.getContinuousDay() + 1);
                    }
                    // When the previous day's streak is already 5 or more, the count for today or
                    // a later day is capped at 5.
                    if (compareTo >= 0 && previousDayLog.getContinuousDay() >= 5) {
                        signInfoVO.setCount(5);
                    }
                } else {
                    //伪造日志
                    previousDayLog = new AppUserSignInLog();
                    previousDayLog.setContinuousDay(0);
                    previousDayLog.setLoginDay(TimeUtil.dayOfWeek(i - 1));
                    loginLogMap.put(TimeUtil.dayOfWeek(i - 1), previousDayLog);
                    //当前第一天
                    signInfoVO.setCount(1);
                }

                // Example: today unsigned with yesterday's streak 2 shows 3 and stores streak 3,
                // so tomorrow shows 4; a missed past day stores 0, so the day after it shows 1.
                currentDayLog = new AppUserSignInLog();
                // A missed past day leaves no streak for the day after it.
                if (compareTo < 0) {
                    currentDayLog.setContinuousDay(0);
                } else {
                    currentDayLog.setContinuousDay(previousDayLog.getContinuousDay() + 1);
                }
                if (currentDayLog.getContinuousDay() >= 5) {
                    currentDayLog.setContinuousDay(5);
                }
                currentDayLog.setLoginDay(currentDay);
                //伪造当天
                loginLogMap.put(currentDay, currentDayLog);
            } else {
                // A real log is marked signed and shows its stored streak capped at 5, matching
                // the award granted that day.
                signInfoVO.setIsSign(true);
                signInfoVO.setCount(currentDayLog.getContinuousDay());
                if (currentDayLog.getContinuousDay() >= 5) {
                    signInfoVO.setCount(5);
                }
            }
            signInfoVOList.add(signInfoVO);
        }
        // Defaults kept when the user has no recent log or no sign-in reward today.
        Map<String, Object> map = new HashMap<>();
        map.put("signInfoList",signInfoVOList);
        map.put("continuousDay",0);
        map.put("todaySignIn",null);
        AppUserSignInLog userSignInLog = new AppUserSignInLog();
        userSignInLog.setUid(uid);
        userSignInLog.setLoginDay(DateUtils.getDate());
        // The streak comes from today's log, else yesterday's, so a user not yet signed in today
        // still sees yesterday's streak; it is not capped at 5.
        AppUserSignInLog streakLog = appUserSignInLogMapper.selectAppUserSignInLogByUidAndLoginDay(userSignInLog);
        if (streakLog==null){
            userSignInLog.setLoginDay(DateUtils.getPreDateStr());
            streakLog = appUserSignInLogMapper.selectAppUserSignInLogByUidAndLoginDay(userSignInLog);
        }
        if (streakLog!=null){
            map.put("continuousDay",streakLog.getContinuousDay());
        }

        AppUserRewardRecord appUserRewardRecord = new AppUserRewardRecord();
        appUserRewardRecord.setUid(uid);
        appUserRewardRecord.setType(2);
        appUserRewardRecord.setDay(DateUtils.getDate());
        // todaySignIn is the first type-2 reward record dated today; the filter sets no taskType.
        List<AppUserRewardRecord> appUserRewardRecords = appUserRewardRecordMapper.selectAppUserRewardRecordList(appUserRewardRecord);
        if (CollectionUtils.isNotEmpty(appUserRewardRecords)){
            map.put("todaySignIn",appUserRewardRecords.get(0));
        }
        return AjaxResult.success(map);
    }
}
