/*
 * Drives the reward-level endpoints end to end: it creates two levels, lists them, renames one and
 * reads it back, deletes both in one call, then expects an update of a deleted id to fail.
 */
package com.weltatro.web.controller.task;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.jupiter.api.Test;

class AppUserTaskLevelControllerTest extends ApiTest
{
    @Test
    void levelsAreAddedListedEditedAndDeleted() throws Exception
    {
        // The base class does not clear levels, so the test empties them to keep the list count
        // predictable.
        jdbc.update("delete from app_user_task_level");
        call(post("/app/task/level").content("{\"name\":\"铜\",\"redFlowerCount\":10,\"status\":0}")).andExpect(jsonPath("$.code").value(200));
        call(post("/app/task/level").content("{\"name\":\"银\",\"redFlowerCount\":50,\"status\":1}"));
        // Only the status-0 level is expected back; the status-1 one is left out.
        call(get("/app/task/level/list")).andExpect(jsonPath("$.data.length()").value(1))
                .andExpect(jsonPath("$.data[0].name").value("铜"));
        Long[] ids = jdbc.queryForList("select id from app_user_task_level", Long.class).toArray(Long[]::new);
        call(put("/app/task/level").content("{\"id\":" + ids[0] + ",\"name\":\"金\"}")).andExpect(jsonPath("$.code").value(200));
        call(get("/app/task/level/" + ids[0])).andExpect(jsonPath("$.data.name").value("金"))
                .andExpect(jsonPath("$.data.redFlowerCount").value(10));
        // Both ids go comma-joined in one path segment for a batch delete.
        call(delete("/app/task/level/" + ids[0] + "," + ids[1])).andExpect(jsonPath("$.code").value(200));
        // The update now affects no rows and is expected to answer code 500.
        call(put("/app/task/level").content("{\"id\":" + ids[0] + ",\"name\":\"金\"}")).andExpect(jsonPath("$.code").value(500));
    }
}
