/*
 * Tests signing in through the endpoints and managing logs through the service. It covers a
 * one-flower first sign-in with no repeat the same day, a streak carried on from yesterday with
 * the award capped at five, no writes while the user's Redis lock is taken, and the
 * Monday-to-Sunday calendar.
 */
package com.weltatro.web.controller.task;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.nullValue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.weltatro.common.constant.BaseConstant;
import com.weltatro.system.domain.AppUserSignInLog;
import com.weltatro.system.service.IAppUserSignInLogService;

import java.time.DayOfWeek;
import java.time.format.DateTimeFormatter;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;

class SignInTest extends ApiTest
{
    @Autowired
    StringRedisTemplate redis;

    @Autowired
    IAppUserSignInLogService signInLogService;

    @Test
    void firstSignInAwardsOneAndARepeatWritesNothing() throws Exception
    {
        call(post("/app/signIn")).andExpect(jsonPath("$.code").value(200)).andExpect(jsonPath("$.data").value(1));
        // A second sign-in the same day still answers with the success message but without data,
        // and the counts below show no second log, record or flower.
        call(post("/app/signIn")).andExpect(jsonPath("$.msg").value("操作成功")).andExpect(jsonPath("$.data").doesNotExist());
        assertThat(count("app_user_sign_in_log")).isEqualTo(1);
        assertThat(count("app_user_reward_record")).isEqualTo(1);
        assertThat(flowers()).isEqualTo(1);
    }

    @Test
    void streakGoesOnFromYesterdayWithTheAwardCappedAtFive() throws Exception
    {
        // Yesterday's streak of 5 makes today day 6, yet both the award and the flower total are
        // expected at 5.
        signLog(TODAY.minusDays(1), 5);
        call(post("/app/signIn")).andExpect(jsonPath("$.data").value(5));
        assertThat(signInLogService.selectAppUserSignInLogList(log()).get(0).getContinuousDay()).isEqualTo(6);
        assertThat(flowers()).isEqualTo(5);
    }

    @Test
    void nothingIsWrittenWhileAnotherRequestHoldsTheLock() throws Exception
    {
        String key = BaseConstant.USER_REDIS_LOCK_KEY + uid;
        // The key is set with no expiry, so the finally block is what removes it even if an
        // assertion fails.
        redis.opsForValue().set(key, "other");
        try
        {
            call(post("/app/signIn")).andExpect(jsonPath("$.code").value(200)).andExpect(jsonPath("$.data").doesNotExist());
        }
        finally
        {
            redis.delete(key);
        }
        assertThat(count("app_user_sign_in_log")).isZero();
        assertThat(flowers()).isZero();
    }

    @Test
    void weekCalendarRunsMondayToSundayAndMarksToday() throws Exception
    {
        // getValue runs from 1 for Monday to 7 for Sunday, so on a Wednesday today is index 2 of
        // the Monday-first list.
        int today = TODAY.getDayOfWeek().getValue() - 1;
        // Before any sign-in the streak is 0, today's cell already shows the 1 flower a first
        // sign-in gives, and todaySignIn is null.
        call(get("/app/signIn/list")).andExpect(jsonPath("$.data.continuousDay").value(0))
                .andExpect(jsonPath("$.data.signInfoList[" + today + "].count").value(1))
                .andExpect(jsonPath("$.data.todaySignIn").value(nullValue()));
        // Yesterday's streak of 2 makes today's sign-in day 3, so today's cell and
        // todaySignIn.award are expected at 3.
        signLog(TODAY.minusDays(1), 2);
        call(post("/app/signIn"));
        DateTimeFormatter monthDay = DateTimeFormatter.ofPattern("MM-dd");
        // isSign is true only at today and today - 1; on a Monday, yesterday falls in last week,
        // today - 1 is -1, and only index 0 is true.
        call(get("/app/signIn/list"))
                .andExpect(jsonPath("$.data.signInfoList.length()").value(7))
                .andExpect(jsonPath("$.data.signInfoList[0].date").value(TODAY.with(DayOfWeek.MONDAY).format(monthDay)))
                .andExpect(jsonPath("$.data.signInfoList[6].date").value(TODAY.with(DayOfWeek.SUNDAY).format(monthDay)))
                .andExpect(jsonPath("$.data.signInfoList[" + today + "].isSign").value(true))
                .andExpect(jsonPath("$.data.signInfoList[" + today + "].count").value(3))
                .andExpect(jsonPath("$.data.signInfoList[*].isSign").value(IntStream.range(0, 7)
                        .mapToObj(i -> i == today || i == today - 1).collect(Collectors.toList())))
                .andExpect(jsonPath("$.data.continuousDay").value(3))
                .andExpect(jsonPath("$.data.todaySignIn.award").value(3));
    }

    @Test
    void signInLogsAreManagedThroughTheService()
    {
        signLog(TODAY.minusDays(1), 1);
        signLog(TODAY.minusDays(2), 1);
        Long[] ids = signInLogService.selectAppUserSignInLogList(log()).stream().map(AppUserSignInLog::getId).toArray(Long[]::new);
        AppUserSignInLog edit = new AppUserSignInLog();
        edit.setId(ids[0]);
        edit.setContinuousDay(4);
        assertThat(signInLogService.updateAppUserSignInLog(edit)).isEqualTo(1);
        AppUserSignInLog read = signInLogService.selectAppUserSignInLogById(ids[0]);
        assertThat(read.getContinuousDay()).isEqualTo(4);
        assertThat(read.getLoginDay()).isEqualTo(TODAY.minusDays(1).toString());
        // updateTime is expected to be filled though the test never sets it.
        assertThat(read.getUpdateTime()).isNotNull();
        assertThat(signInLogService.deleteAppUserSignInLogById(ids[0])).isEqualTo(1);
        // ids still holds the id deleted above, and the batch delete is expected to count only the
        // remaining row.
        assertThat(signInLogService.deleteAppUserSignInLogByIds(ids)).isEqualTo(1);
        assertThat(count("app_user_sign_in_log")).isZero();
    }

    private AppUserSignInLog log()
    {
        AppUserSignInLog log = new AppUserSignInLog();
        log.setUid(uid);
        return log;
    }
}
