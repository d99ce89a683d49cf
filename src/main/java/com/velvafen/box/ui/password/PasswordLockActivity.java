package com.velvafen.box.ui.password;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.velvafen.box.MyApplication;
import com.velvafen.box.R;
import com.velvafen.box.db.ConfigDAO;
import com.velvafen.box.ui.common.MainActivity;
import com.velvafen.box.ui.protect.ProtectLockActivity;
import com.velvafen.box.util.MD5Utils;
import com.selsaria.tool.bean.event.GameExitEvent;
import com.selsaria.tool.util.LibSPUtil;
import com.selsaria.tool.util.LibUIHelper;
import com.wei.android.lib.fingerprintidentify.FingerprintIdentify;
import com.wei.android.lib.fingerprintidentify.base.BaseFingerprint;

import org.greenrobot.eventbus.EventBus;

/**
 * 解锁页面：数字密码（伪装密码进入伪装空间）、指纹、忘记密码
 */
public class PasswordLockActivity extends PasswordBaseActivity {
    private static final String RELOCK = "relock";
    private boolean relock;
    private FingerprintIdentify fingerprintIdentify;

    public static void lunchByActivity(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, PasswordLockActivity.class);
        startActivity(activity, intent);
    }

    /**
     * 离开应用后重新上锁，解锁后回到原页面
     */
    public static void lunch(Context context) {
        Intent intent = new Intent();
        intent.putExtra(RELOCK, true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, PasswordLockActivity.class);
        startActivity(context, intent);
    }

    @Override
    protected void initUI() {
        super.initUI();
        relock = getIntent().getBooleanExtra(RELOCK, false);
        tip.setText("请输入密码");
        findViewById(R.id.forget).setVisibility(View.VISIBLE);
    }

    @Override
    protected void initListener() {
        passwordView.setCallBack(this::onPassword);
        findViewById(R.id.forget).setOnClickListener(v -> ProtectLockActivity.lunch(activity, 1));
    }

    @Override
    protected void initData() {
        if (LibSPUtil.getInstance().getBoolean("open_finger", false)) {
            fingerprintIdentify = new FingerprintIdentify(this);
            fingerprintIdentify.init();
            if (fingerprintIdentify.isFingerprintEnable()) {
                tip.setText("请验证指纹或输入密码");
                fingerprintIdentify.startIdentify(5, new BaseFingerprint.IdentifyListener() {
                    @Override
                    public void onSucceed() {
                        unlock(false);
                    }

                    @Override
                    public void onNotMatch(int availableTimes) {
                        LibUIHelper.showShakeAnim(activity, tip, "指纹不匹配");
                    }

                    @Override
                    public void onFailed(boolean isDeviceLocked) {
                        tip.setText("请输入密码");
                    }

                    @Override
                    public void onStartFailedByDeviceLocked() {
                        tip.setText("请输入密码");
                    }
                });
            }
        }
    }

    private void onPassword(String password) {
        String md5 = MD5Utils.getMD5(password);
        passwordView.clean();
        if (md5.equals(ConfigDAO.getInstance().getValue("pass_word"))) {
            unlock(false);
        } else if (LibSPUtil.getInstance().getBoolean("password_pose", false)
                && LibSPUtil.getInstance().getBoolean("pose_pass_word_set", false)
                && md5.equals(LibSPUtil.getInstance().getString("pose_pass_word"))) {
            unlock(true);
        } else {
            LibUIHelper.showShakeAnim(activity, tip, "密码错误，请重新输入");
        }
    }

    private void unlock(boolean passwordPose) {
        if (fingerprintIdentify != null) {
            fingerprintIdentify.cancelIdentify();
        }
        MyApplication app = MyApplication.getInstance();
        boolean changed = app.isPasswordPose != passwordPose;
        app.isPasswordPose = passwordPose;
        app.isPause = false;
        EventBus.getDefault().post(new GameExitEvent());
        if (!relock || changed || MainActivity.getInstance() == null || MainActivity.getInstance().isDestroyed()) {
            MainActivity.lunch(activity);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        if (relock) {
            moveTaskToBack(true);
        } else {
            super.onBackPressed();
        }
    }
}
