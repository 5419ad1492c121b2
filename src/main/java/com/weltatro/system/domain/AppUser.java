/*
 * Pairs a uid with a flower count that addRedFlowerCount adds on.
 */
package com.weltatro.system.domain;

import lombok.Data;

/**
 * APP用户 (本模块只用到小红花数)
 */
@Data
public class AppUser
{
    private String uid;

    /** 小红花数 */
    private Integer redFlowerCount;
}
