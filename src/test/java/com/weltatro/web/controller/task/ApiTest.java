/*
 * Shared base for the endpoint tests. Before each test it clears the task definitions and creates
 * a user with a random uid. Its helpers seed tasks, reward records and sign-in logs for that user
 * and read back row counts and the flower total. Requests go through MockMvc carrying the uid
 * header and a JSON content type.
 */
package com.weltatro.web.controller.task;

import java.time.LocalDate;
import java.util.UUID;

import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * Runs the service on the real MariaDB (database weltatro_test) and Redis; every test has a new user
 * and the tasks it makes itself.
 */
@SpringBootTest(properties = "spring.datasource.url=jdbc:mysql://127.0.0.1:3306/weltatro_test?createDatabaseIfNotExist=true")
@AutoConfigureMockMvc
abstract class ApiTest
{
    static final LocalDate TODAY = LocalDate.now();

    @Autowired
    MockMvc mvc;

    @Autowired
    JdbcTemplate jdbc;

    String uid;

    @BeforeEach
    void newUser()
    {
        // Task rows belong to no user, so they are cleared to make each test's task set exactly
        // what it inserts; records and logs need no clearing because the fresh uid owns none.
        jdbc.update("delete from app_user_task");
        uid = UUID.randomUUID().toString();
        jdbc.update("insert into app_user (uid) values (?)", uid);
    }

    ResultActions call(MockHttpServletRequestBuilder request) throws Exception
    {
        return mvc.perform(request.header("uid", uid).contentType(MediaType.APPLICATION_JSON));
    }

    void task(int type, int taskType, int award, int number)
    {
        // Status is fixed at 0, so every seeded task is active.
        jdbc.update("insert into app_user_task (title, type, task_type, award, number, status) values ('t', ?, ?, ?, ?, 0)",
                type, taskType, award, number);
    }

    /**
     * The day is stored as its ISO string, the same yyyy-MM-dd form the service writes.
     */
    void record(LocalDate day, int type, int taskType, int award)
    {
        jdbc.update("insert into app_user_reward_record (uid, day, type, task_type, award) values (?, ?, ?, ?, ?)",
                uid, day.toString(), type, taskType, award);
    }

    void signLog(LocalDate day, int continuousDay)
    {
        jdbc.update("insert into app_user_sign_in_log (uid, login_day, continuous_day) values (?, ?, ?)",
                uid, day.toString(), continuousDay);
    }

    int count(String table)
    {
        return jdbc.queryForObject("select count(*) from " + table + " where uid = ?", Integer.class, uid);
    }

    int flowers()
    {
        return jdbc.queryForObject("select red_flower_count from app_user where uid = ?", Integer.class, uid);
    }
}
