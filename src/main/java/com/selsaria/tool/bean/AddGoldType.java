package com.selsaria.tool.bean;

/**
 * 获取金币方式
 */
public enum AddGoldType {
    /**
     * 签到领取
     */
    SIGN,
    /**
     * 设备初始化
     */
    INIT,
    /**
     * 观看完视频
     */
    VIDEO
}
