/*
 * Tests the task list, the flower statistics, reward claiming and task management, seeding data
 * through the base-class helpers and checking the JSON replies.
 */
package com.weltatro.web.controller.task;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.weltatro.system.domain.AppUserTask;
import com.weltatro.system.service.IAppUserTaskService;

import java.time.DayOfWeek;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class TaskTest extends ApiTest
{
    @Autowired
    IAppUserTaskService taskService;

    @Test
    void taskListCountsOneOffDailyAndSignInRecords() throws Exception
    {
        task(0, 1, 5, 1);
        task(0, 2, 3, 1);
        task(0, 3, 2, 1);
        task(1, 7, 2, 3);
        record(TODAY, 0, 1, 5);
        record(TODAY.minusDays(9), 0, 2, 3);
        record(TODAY, 1, 7, 2);
        record(TODAY.minusDays(1), 1, 7, 2);
        record(TODAY.minusDays(1), 2, 0, 1);
        record(TODAY.minusDays(2), 2, 0, 4);
        signLog(TODAY.minusDays(1), 3);
        // Expected: newTask[0] reflects the nine-day-old profile record (getCount 3, completeCount
        // 1), so one-off records count on any day; the phone task shows today's 5; the daily task
        // counts only today's record; and the sign-in total is 1 + 4 from its two records.
        call(get("/app/task/list"))
                .andExpect(jsonPath("$.data.newTask[0].number").value(5))
                .andExpect(jsonPath("$.data.newTask[0].getCount").value(3))
                .andExpect(jsonPath("$.data.newTask[0].completeCount").value(1))
                .andExpect(jsonPath("$.data.newTask[1].taskType").value(1))
                .andExpect(jsonPath("$.data.newTask[1].getCount").value(5))
                .andExpect(jsonPath("$.data.dailyTask[0].taskType").value(7))
                .andExpect(jsonPath("$.data.dailyTask[0].getCount").value(2))
                .andExpect(jsonPath("$.data.dailyTask[0].completeCount").value(1))
                .andExpect(jsonPath("$.data.signInTask.total").value(5))
                .andExpect(jsonPath("$.data.signInTask.continuousDay").value(3));
    }

    @Test
    void statisticsSumTodayWhatIsLeftTheWeekAndAllTime() throws Exception
    {
        task(0, 1, 5, 1);
        task(0, 2, 3, 1);
        task(1, 7, 2, 3);
        record(TODAY, 0, 2, 3);
        record(TODAY, 1, 7, 2);
        // Last Sunday's 10-flower record lies before this week's Monday, so it counts toward
        // totalGet (3 + 2 + 10 = 15) but not toward weekGet (3 + 2 = 5).
        record(TODAY.with(DayOfWeek.MONDAY).minusDays(1), 1, 7, 10);
        signLog(TODAY.minusDays(1), 4);
        // todayCanGet is written as 5 + 5 + 4, matching the unclaimed 5-flower task, a day-5
        // sign-in award of 5, and two remaining daily claims at 2 each.
        call(get("/app/task/statistics"))
                .andExpect(jsonPath("$.data.todayGet").value(5))
                .andExpect(jsonPath("$.data.todayCanGet").value(5 + 5 + 4))
                .andExpect(jsonPath("$.data.weekGet").value(5))
                .andExpect(jsonPath("$.data.totalGet").value(15));
    }

    @Test
    void rewardsAreClaimedOnceForOneOffTasksAndNumberTimesADayForDailyOnes() throws Exception
    {
        task(0, 2, 3, 1);
        task(1, 7, 2, 2);
        // The sent award of 100 is ignored and the task's 3 is granted.
        call(post("/app/reward/record").content("{\"taskType\":2,\"award\":100}")).andExpect(jsonPath("$.data").value(3));
        call(post("/app/reward/record").content("{\"taskType\":2}")).andExpect(jsonPath("$.code").value(200))
                .andExpect(jsonPath("$.data").doesNotExist());
        for (int i = 0; i < 2; i++)
        {
            call(post("/app/reward/record").content("{\"taskType\":7}")).andExpect(jsonPath("$.data").value(2));
        }
        // A third daily claim goes past number 2, so it returns no data; the flower total is 3 + 2
        // + 2 = 7.
        call(post("/app/reward/record").content("{\"taskType\":7}")).andExpect(jsonPath("$.data").doesNotExist());
        assertThat(flowers()).isEqualTo(7);
        call(post("/app/reward/record").content("{\"taskType\":99}")).andExpect(jsonPath("$.code").value(500));
        // An empty body is expected to fail with the missing-task-type message.
        call(post("/app/reward/record").content("{}")).andExpect(jsonPath("$.msg").value("任务类型不能为空"));
        // Records come newest first: the last daily claim is at index 0 and the one-off claim at
        // index 2, stamped with today.
        call(get("/app/reward/record/list"))
                .andExpect(jsonPath("$.data.length()").value(3))
                .andExpect(jsonPath("$.data[0].taskType").value(7))
                .andExpect(jsonPath("$.data[2].taskType").value(2))
                .andExpect(jsonPath("$.data[2].type").value(0))
                .andExpect(jsonPath("$.data[2].day").value(TODAY.toString()));
    }

    @Test
    void tasksAreManagedThroughTheService()
    {
        AppUserTask task = new AppUserTask();
        task.setTitle("分享");
        task.setType(1);
        task.setTaskType(8);
        task.setAward(1);
        task.setStatus(1);
        assertThat(taskService.insertAppUserTask(task)).isEqualTo(1);
        AppUserTask edit = new AppUserTask();
        // The edit carries only id and status, and the read below expects the title to be kept and
        // both timestamps to be filled.
        edit.setId(task.getId());
        edit.setStatus(0);
        assertThat(taskService.updateAppUserTask(edit)).isEqualTo(1);
        AppUserTask read = taskService.selectAppUserTaskById(task.getId());
        assertThat(read.getTitle()).isEqualTo("分享");
        assertThat(read.getCreateTime()).isNotNull();
        assertThat(read.getUpdateTime()).isNotNull();
        assertThat(taskService.selectAppUserTaskList(edit)).hasSize(1);
        assertThat(taskService.deleteAppUserTaskByIds(new Long[] {task.getId()})).isEqualTo(1);
        // The row is already gone, so the single delete reports 0.
        assertThat(taskService.deleteAppUserTaskById(task.getId())).isZero();
    }
}
