/*
 * Base screen that registers itself as activity, asks the application to check the lock on every
 * resume, and records the moment the user leaves the app. The static start helpers add flags so
 * that moving between the app's own screens is not recorded as leaving. Empty event handlers let
 * subclasses override only the events they need.
 */
package com.velvafen.box.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velvafen.box.MyApplication;
import com.velvafen.box.bean.eventbus.AddEncryptEvent;
import com.velvafen.box.bean.eventbus.PasswordEvent;
import com.velvafen.box.bean.eventbus.PasswordPoseEvent;
import com.velvafen.box.bean.eventbus.PhotoEvent;
import com.velvafen.box.bean.eventbus.RemoveEncryptEvent;
import com.velvafen.box.bean.eventbus.SortTypeEvent;
import com.selsaria.tool.activity.LibActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends LibActivity {

    /**
     * Assigned before super.onCreate, so it is already set if that call leads into subclass code.
     */
    public BaseActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        activity = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including a return from another screen of the app.
        MyApplication.getInstance().checkLock(this);
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Stores, in fields on the application object, that the user left and at what time.
        MyApplication.getInstance().isPause = true;
        MyApplication.getInstance().pauseTime = System.currentTimeMillis();
    }

    /**
     * In-app navigation should go through these helpers; a plain startActivity would call
     * onUserLeaveHint and set the pause fields.
     */
    public static void startActivity(Context context, Intent intent) {
        // 跳转时不触发onUserLeaveHint，且不显示在最近任务中
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }


    public static void startActivityForResult(Activity activity, Intent intent, int request) {
        // 跳转时不触发onUserLeaveHint，且不显示在最近任务中
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        activity.startActivityForResult(intent, request);
    }

    /**
     * 添加需要加密的数据完成
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddEncryptEvent(AddEncryptEvent event) {

    }

    /**
     * 移除需要加密的数据完成
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoveEncryptEvent(RemoveEncryptEvent event) {

    }

    /**
     * 修改密码完成
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPasswordEvent(PasswordEvent event) {

    }

    /**
     * 通知完成密码修改
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPasswordPoseEvent(PasswordPoseEvent event) {

    }

    /**
     * 排序方式修改
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSortTypeEvent(SortTypeEvent event) {

    }


    /**
     * 照片修改
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoEvent(PhotoEvent event) {

    }
}
