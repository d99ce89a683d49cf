/*
 * Base fragment that keeps its host as a BaseActivity and offers empty event handlers for
 * subclasses to override.
 */
package com.velvafen.box.ui;

import android.os.Bundle;

import com.velvafen.box.bean.eventbus.AddEncryptEvent;
import com.velvafen.box.bean.eventbus.MoveEncryptEvent;
import com.velvafen.box.bean.eventbus.OpenFingerEvent;
import com.velvafen.box.bean.eventbus.RemoveEncryptEvent;
import com.selsaria.tool.fragment.LibFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends LibFragment {

    public BaseActivity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the host is not a BaseActivity.
        activity = (BaseActivity) getActivity();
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
     * 移动加密的数据完成
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoveEncryptEvent(MoveEncryptEvent event) {

    }

    /**
     * 开启指纹
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenFingerEvent(OpenFingerEvent event) {

    }
}
