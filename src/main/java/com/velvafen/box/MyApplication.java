package com.velvafen.box;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import android.app.Activity;

import com.misarel.antihijack.api.UihijackSDK;
import com.velvafen.box.audio.AudioPlayer;
import com.velvafen.box.db.DBUtil;
import com.velvafen.box.ui.password.PasswordLockActivity;
import com.velvafen.box.util.Config;
import com.selsaria.tool.LibApplication;
import com.selsaria.tool.bean.event.AppPoseEvent;
import com.selsaria.tool.util.LibSPUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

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
        EventBus.getDefault().register(this);
    }

    @Override
    public String getPlf() {
        return Config.PLF;
    }

    /**
     * 同意协议后：启动防劫持，锁屏时记为离开应用
     */
    public void initReceiver() {
        if (receiverRegistered) {
            return;
        }
        receiverRegistered = true;
        UihijackSDK.initailise(this, false);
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

    /**
     * 页面回到前台：离开应用超过10秒则重新上锁
     */
    public void checkLock(Activity activity) {
        if (!isPause) {
            return;
        }
        isPause = false;
        if (System.currentTimeMillis() - pauseTime > 10000 && LibSPUtil.getInstance().getBoolean("pass_word_set", false)
                && !(activity instanceof PasswordLockActivity)) {
            PasswordLockActivity.lunch(activity);
        }
    }

    /**
     * 2048 中长按分数：进入解锁页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppPoseEvent(AppPoseEvent event) {
        PasswordLockActivity.lunch(this);
    }
}
