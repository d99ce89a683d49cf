/*
 * Declares string constants used as user-setting keys. The class holds no logic, so the type of
 * each value and where it is kept are decided by the code that reads and writes these keys.
 * Changing a string means readers and writers of the old key no longer meet.
 */
package com.selsaria.tool.util;

/**
 * 用户设置
 */
public class LibUserSettings {

    //用户信息
    public static final String USER_INFO = "lib_user_info";

    //无广告标识
    public static final String VERIFY = "verify";

    /**
     * Each key must stay distinct from the others, or two settings would share one entry.
     */
    public static final String AGREE_PROTOCOL = "agree_protocol";

    //接口的toke值
    public static final String TOKEN = "token";

    //登录隐私协议已有效标识
    public static final String LOGIN_AGREEMENT = "login_agreement";

    //签到时间
    public static final String SIGN_TIME = "signTime";

    //金币
    public static final String GOLD = "lib_gold";

    //签到获得的金币
    public static final String SIGN_GOLD = "signGold";

    //好评获得的金币
    public static final String PRAISE_GOLD = "praiseGold";

    //广告循环获得的金币
    public static final String AD_GOLD = "adGold";

    //是否依然弹广告(initparam中的hasAd为false)
    public static final String HAS_AD = "hasAd";

    public static final String QUIT_AD = "quitAd";

    //初始化参数
    public static final String INIT_PARAM = "init_param";

    public static final String VIDEO_TYPE = "videoType";

    //视频金币
    public static final String VIDEO_GOLD = "videoGold";

    //是否显示对话框广告
    public static final String DIALOG_AD = "dialogAd";

    public static final String VIDEO_TIME = "videoTime";

    public static final String APP_ADDRESS = "appAddress";

    //判断显示推荐页面的一个标志
    public static final String RECOMMEND_AD = "recommend_ad";

    //是否显示退出时对话框
    public static final String EXIT_AD = "exit_ad";

    /**
     * The key strings differ in style: some use underscores, like "reward_last_time", and some use
     * camel case, like "signTime". Users must match each string exactly.
     */
    public static final String UUID = "uuid";

    //最后一次激励视频的结束时间
    public static final String REWARD_LAST_TIME = "reward_last_time";

    //免费试用次数
    public static final String FREE_COUNT = "free_count";

    public static final String PRAISE = "praise";
}
