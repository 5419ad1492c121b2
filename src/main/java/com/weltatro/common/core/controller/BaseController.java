/*
 * Helpers for controllers that wrap data in a success reply, or that turn an affected-row count
 * into success when it is above 0 and into an error otherwise.
 */
package com.weltatro.common.core.controller;

import com.weltatro.common.core.domain.AjaxResult;

/**
 * web层通用数据处理
 */
public class BaseController
{
    public AjaxResult success(Object data)
    {
        return AjaxResult.success(data);
    }

    /**
     * 响应返回结果: 影响行数大于0为成功
     */
    protected AjaxResult toAjax(int rows)
    {
        return rows > 0 ? AjaxResult.success() : AjaxResult.error("操作失败");
    }
}
