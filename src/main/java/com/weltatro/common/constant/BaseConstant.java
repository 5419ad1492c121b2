package com.weltatro.common.constant;

/**
 * 通用常量
 */
public class BaseConstant
{
    /** 用户操作锁的Redis键前缀, 后接用户uid */
    public static final String USER_REDIS_LOCK_KEY = "user:lock:";
}
