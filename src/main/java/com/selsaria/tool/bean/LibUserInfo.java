package com.selsaria.tool.bean;

import java.io.Serializable;

/**
 * 用户信息（服务器返回，Hawk 缓存）
 */
public class LibUserInfo implements Serializable {
    private long id;
    private String token;
    private String avatar;
    private String channel;
    private int coin;
    private int vip;
    private long lastLoginTime;

    public long getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * 登录渠道："wx" 或 "qq"
     */
    public String getChannel() {
        return channel;
    }

    public int getCoin() {
        return coin;
    }

    /**
     * 1 为会员
     */
    public int getVip() {
        return vip;
    }

    public long getLastLoginTime() {
        return lastLoginTime;
    }
}
