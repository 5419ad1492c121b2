/*
 * Provides a simple per-key lock in Redis: lock sets the key only when it is absent, with a
 * ten-second expiry, and unLock deletes the key.
 */
package com.weltatro.common.utils;

import java.time.Duration;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Component;

/**
 * Redis锁
 */
@Component
public class RedisHelper
{
    /** 锁自动失效时间, 失败的请求不会一直占用锁 */
    private static final Duration LOCK_TIMEOUT = Duration.ofSeconds(10);

    @Autowired
    private StringRedisTemplate redisTemplate;

    /** 只有第一个调用者拿到锁 */
    public boolean lock(String key, String value)
    {
        // setIfAbsent may return null, so comparing with Boolean.TRUE treats null as not locked.
        return Boolean.TRUE.equals(redisTemplate.opsForValue().setIfAbsent(key, value, LOCK_TIMEOUT));
    }

    public void unLock(String key)
    {
        redisTemplate.delete(key);
    }
}
