/*
 * Builds the reply map returned to clients: code 200 with a message on success, code 500 with a
 * message on error, and data only when it is given.
 */
package com.weltatro.common.core.domain;

import java.util.HashMap;

/**
 * 操作消息提醒: code, msg, 有数据时 data
 */
public class AjaxResult extends HashMap<String, Object>
{
    public AjaxResult(int code, String msg, Object data)
    {
        put("code", code);
        put("msg", msg);
        // With null data the key is left out, so tests check such replies with doesNotExist.
        if (data != null)
        {
            put("data", data);
        }
    }

    public static AjaxResult success()
    {
        return success(null);
    }

    public static AjaxResult success(Object data)
    {
        return success("操作成功", data);
    }

    public static AjaxResult success(String msg, Object data)
    {
        return new AjaxResult(200, msg, data);
    }

    public static AjaxResult error(String msg)
    {
        return new AjaxResult(500, msg, null);
    }
}
