/*
 * Entry page for removing ads, offering either paying for VIP or doing a task. Users who are
 * already VIP are sent straight to LibVipActivity. Both buttons go through click, which sends
 * logged-out users to login and loads and caches the user info if none is cached yet. next then
 * picks the VIP, purchase or task page. EventBus events keep the page in step: login refreshes the
 * avatar, while logout and ad removal close it.
 */
package com.selsaria.tool.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selsaria.tool.LibHelper;
import com.selsaria.tool.R;
import com.selsaria.tool.bean.event.LibLoginEvent;
import com.selsaria.tool.bean.event.LibLoginOutEvent;
import com.selsaria.tool.bean.event.LibRemoveAdEvent;
import com.selsaria.tool.bean.vo.LibUserInfoVo;
import com.selsaria.tool.connect.LibHttpCallBack;
import com.selsaria.tool.engine.LibUserEngine;
import com.selsaria.tool.util.LibLoginUtil;
import com.orhanobut.hawk.Hawk;
import com.umeng.socialize.UMShareAPI;

import org.json.JSONObject;

/**
 * 去广告
 */
public class LibRemoveAdActivity extends LibActivity implements View.OnClickListener {

    public static void lunch(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, LibRemoveAdActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int setContentLayout() {
        return R.layout.lib_act_remove_ad;
    }

    @Override
    protected void initUI() {
        setToolBar(R.color.lib_bg_remove,false);
        setActionTitle("去广告");
        setUserInfo();
    }

    private void setUserInfo() {
        // The avatar is set only when the user is logged in, cached user info exists and the
        // platform key is none of the five listed; otherwise the right icon is left as is.
        if (LibLoginUtil.isLogin()
                && !LibHelper.getPlf().equals("syn")
                && !LibHelper.getPlf().equals("contact")
                && !LibHelper.getPlf().equals("backup")
                && !LibHelper.getPlf().equals("birthday")
                && !LibHelper.getPlf().equals("baby")
                && LibLoginUtil.getUserInfo() != null
        ) {
            setRightIcon(LibLoginUtil.getUserInfo().getAvatar(), true);
        }
    }

    @Override
    protected void initData() {
        // This is checked once when the page is built; later VIP changes arrive through
        // removeAdEvent.
        if (LibLoginUtil.isVip()) {
            LibVipActivity.lunch(activity);
            finish();
        }
    }

    @Override
    protected void initListener() {
        findViewById(R.id.pay).setOnClickListener(this);
        findViewById(R.id.task).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pay) {
            click(true);
        } else if (v.getId() == R.id.task) {
            click(false);
        }
    }

    private void click(boolean pay) {
        if (LibLoginUtil.isLogin()) {
            // On an error or an unsuccessful response only the dialog is hidden and no page opens.
            // On success the info is cached under "lib_user_info" before next runs.
            if (LibLoginUtil.getUserInfo() == null) {
                showProgressDialog("加载中，请稍后");
                LibUserEngine.getInfo(new LibHttpCallBack() {
                    @Override
                    public <T> void onSuccess(JSONObject array, T obj) {
                        LibUserInfoVo vo = (LibUserInfoVo) obj;
                        hideProgressDialog();
                        if (vo.isSuccess()) {
                            Hawk.put("lib_user_info", vo.getData());
                            next(pay);
                        }
                    }

                    @Override
                    public void onError() {
                        hideProgressDialog();
                    }
                });
            } else {
                next(pay);
            }
        } else {
            // The pay flag is handed to the login page together with the launch.
            LibLoginActivity.lunch(activity, pay);
        }
    }

    private void next(boolean pay) {
        // VIP users skip both options, and this page closes after opening the VIP page.
        if (LibLoginUtil.isVip()) {
            LibVipActivity.lunch(activity);
            finish();
            return;
        }
        if (pay) {
            LibOpenVipActivity.lunch(activity);
        } else {
            LibTaskActivity.lunch(activity);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are forwarded to the Umeng share API, which needs them to complete its
        // login and share callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRightClick(View v) {
        super.onRightClick(v);
        LibUserActivity.lunch(activity);
    }

    @Override
    public void loginEvent(LibLoginEvent event) {
        super.loginEvent(event);
        setUserInfo();
    }

    @Override
    public void loginOutEvent(LibLoginOutEvent event) {
        super.loginOutEvent(event);
        finish();
    }

    @Override
    public void removeAdEvent(LibRemoveAdEvent event) {
        super.removeAdEvent(event);
        // LibOpenVipActivity posts this event after a confirmed VIP purchase, so this page closes
        // as well.
        finish();
    }
}
