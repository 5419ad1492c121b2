package com.weltatro.system.mapper;

import com.weltatro.system.domain.AppUser;

/**
 * APP用户Mapper接口
 */
public interface AppUserMapper
{
    /**
     * 给用户增加小红花
     *
     * @param appUser uid 和要增加的小红花数
     * @return 结果
     */
    public int addRedFlowerCount(AppUser appUser);
}
