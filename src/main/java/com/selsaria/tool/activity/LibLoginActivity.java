/*
 * Login screen with one button per provider. A tap does nothing until the agreement view is
 * accepted; after that LibLoginUtil.login runs with "WX" or "QQ", chosen by the button id. On
 * success the user info and token are stored, a LibLoginEvent is posted, and next picks the
 * following screen from VIP status and the pay flag. Activity results are forwarded to UMShareAPI.
 */
package com.selsaria.tool.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.selsaria.tool.R;
import com.selsaria.tool.bean.LibUserInfo;
import com.selsaria.tool.bean.event.LibLoginEvent;
import com.selsaria.tool.util.LibLoginUtil;
import com.selsaria.tool.util.LibSPUtil;
import com.selsaria.tool.util.LibUIHelper;
import com.selsaria.tool.view.LibLoginAgreement;
import com.orhanobut.hawk.Hawk;
import com.umeng.socialize.UMShareAPI;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录页
 */
public class LibLoginActivity extends LibActivity {
    /**
     * Extra key for whether this login was started from a payment flow; next reads it to choose a
     * screen.
     */
    private static final String PAY = "pay";

    private ImageView ivLogo;
    private LibLoginAgreement agreement;
    private boolean pay;

    public static void lunch(Activity activity, boolean pay) {
        Intent intent = new Intent();
        intent.putExtra(PAY, pay);
        intent.setClass(activity, LibLoginActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int setContentLayout() {
        return R.layout.lib_act_login;
    }

    @Override
    protected void initUI() {
        setActionTitle("登录");
        setToolBar(R.color.white, true);
        ivLogo = findViewById(R.id.logo);
        agreement = findViewById(R.id.agreement);
        agreement.setGrayStyle();
        Drawable logo = LibUIHelper.getLogo();
        if (logo != null) {
            ivLogo.setImageDrawable(logo);
        }
    }

    @Override
    protected void initData() {
        // pay is read before any click can reach next, and it defaults to false when the extra is
        // absent.
        pay = getIntent().getBooleanExtra(PAY, false);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.wx).setOnClickListener(view -> login(view));
        findViewById(R.id.qq).setOnClickListener(view -> login(view));
    }

    private void login(View view) {
        if (agreement.unAgree()) {
            return;
        }
        showProgressDialog("登录中，请稍后");
        // Any view id other than R.id.wx maps to "QQ".
        LibLoginUtil.login(activity, view.getId() == R.id.wx ? "WX" : "QQ", new LibLoginUtil.onLoginListener() {
            @Override
            public void onSuccess(LibUserInfo data) {
                hideProgressDialog();
                LibUIHelper.showToast("登录成功");
                // The user info (through Hawk) and the token (through LibSPUtil) are stored before
                // the event is posted, so LibLoginEvent subscribers can read them.
                Hawk.put("lib_user_info", data);
                LibSPUtil.getInstance().put("token", data.getToken());
                EventBus.getDefault().post(new LibLoginEvent());
                next();
            }

            @Override
            public void onError() {
                LibUIHelper.showToast("登录失败");
                hideProgressDialog();
            }
        });
    }

    /**
     * VIP users go to LibVipActivity; otherwise a payment flow leads to LibOpenVipActivity and
     * every other case to LibTaskActivity. This screen is then finished in all three cases.
     */
    private void next() {
        if (LibLoginUtil.isVip()) {
            LibVipActivity.lunch(activity);
        } else if (pay) {
            //去支付
            LibOpenVipActivity.lunch(activity);
        } else {//赚VIP
            LibTaskActivity.lunch(activity);
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMShareAPI receives every activity result so it can finish the third-party login and
        // call back into LibLoginUtil.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
