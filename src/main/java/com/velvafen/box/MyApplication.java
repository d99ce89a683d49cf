package com.velvafen.box;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.velvafen.box.audio.AudioPlayer;
import com.velvafen.box.db.DBUtil;
import com.velvafen.box.util.Config;
import com.selsaria.tool.LibApplication;

public class MyApplication extends LibApplication {
    private static MyApplication instance;

    /**
     * 伪装密码登录：使用伪装空间
     */
    public boolean isPasswordPose;
    /**
     * 应用伪装（2048）开启
     */
    public boolean isAppPose;
    /**
     * 用户离开了应用，及离开的时间
     */
    public boolean isPause;
    public long pauseTime;
    private boolean receiverRegistered;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
    }

    @Override
    public String getPlf() {
        return Config.PLF;
    }

    /**
     * 同意协议后：锁屏时记为离开应用
     */
    public void initReceiver() {
        if (receiverRegistered) {
            return;
        }
        receiverRegistered = true;
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                isPause = true;
                pauseTime = System.currentTimeMillis();
            }
        }, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    /**
     * 进入主页：建立保险箱目录与数据库，准备播放器
     */
    public void initApp() {
        DBUtil.initDB();
        AudioPlayer.getInstance().init();
    }
}
