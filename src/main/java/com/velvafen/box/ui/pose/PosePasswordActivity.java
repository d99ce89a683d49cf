/*
 * Turns a password disguise on or off through the "password_pose" preference. Enabling needs VIP
 * status and a confirmation. If "pose_pass_word_set" is true and "pose_pass_word" is non-empty,
 * openPose runs at once; otherwise the register screen opens with 0, and openPose runs later when
 * a PasswordPoseEvent arrives. openPose switches off the app disguise if it is on, waits, then
 * stores the flag, clears "open_finger" and finishes. Disabling waits 2000 ms, then clears the
 * flag. The right toolbar text, shown only after a password was set, opens the reset screen.
 */
package com.velvafen.box.ui.pose;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvafen.box.MyApplication;
import com.velvafen.box.R;
import com.velvafen.box.bean.eventbus.PasswordPoseEvent;
import com.velvafen.box.ui.BaseActivity;
import com.velvafen.box.ui.password.PasswordPoseRegisterActivity;
import com.velvafen.box.ui.password.PasswordPoseResetActivity;
import com.velvafen.box.util.UIHelper;
import com.selsaria.tool.util.LibAppUtils;
import com.selsaria.tool.util.LibLoginUtil;
import com.selsaria.tool.util.LibSPUtil;
import com.selsaria.tool.util.LibUIHelper;
import com.selsaria.tool.util.StringUtil;

/**
 * 密码伪装
 */
public class PosePasswordActivity extends BaseActivity {
    @BindView(R.id.deal)
    Button deal;

    /**
     * Delay in ms used by openPose: 2000 by default, raised to 8000 when the app disguise must be
     * undone first. It is never set back, so it stays 8000 for the rest of this instance.
     */
    private long time = 2000;

    @Override
    protected int setContentLayout() {
        return R.layout.act_pose_password;
    }

    public static void lunch(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, PosePasswordActivity.class);
        startActivity(activity, intent);
    }

    @Override
    protected void initUI() {
        setActionTitle("密码伪装");
        setToolBar(R.color.white, true);
        deal.setText(LibSPUtil.getInstance().getBoolean("password_pose", false) ? "关闭密码伪装" : "开启密码伪装");
        // Reset is offered only once a disguise password has been flagged as set.
        if (LibSPUtil.getInstance().getBoolean("pose_pass_word_set", false)) {
            setRightText("重设密码");
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @OnClick(R.id.deal)
    public void onViewClicked() {
        if (!LibSPUtil.getInstance().getBoolean("password_pose", false)) {
            if (LibLoginUtil.isVip()) {
                deal();
            } else {
                LibUIHelper.showUnLimitDialog(activity, "密码伪装");
            }
        } else {
            // The flag is cleared inside the delayed task after the 2000 ms dialog, not before it,
            // so until then the stored state still reads as on.
            showProgressDialog("密码伪装关闭中");
            LibAppUtils.runOnUIDelayed(() -> {
                hideProgressDialog();
                LibSPUtil.getInstance().put("password_pose", false);
                showToast("密码伪装关闭成功");
                finish();
            }, 2000);
        }
    }

    private void deal() {
        UIHelper.showTwoButtonDialog(activity, "提示", "为保证正常使用，开启密码伪装前请仔细阅读相关规则！", "继续阅读", "确认开启", null, () -> {
            // Both the flag and a non-empty stored password are required; if either is missing,
            // the user is sent to registration.
            if (LibSPUtil.getInstance().getBoolean("pose_pass_word_set", false) && StringUtil.isNotEmpty(LibSPUtil.getInstance().getString("pose_pass_word"))) {
                openPose();
            } else {
                // Starts registration with 0; ProtectPoseActivity starts the same screen with 1.
                PasswordPoseRegisterActivity.lunch(activity, 0);
            }
        });
    }

    @Override
    public void onPasswordPoseEvent(PasswordPoseEvent event) {
        super.onPasswordPoseEvent(event);
        openPose();
    }

    @Override
    public void onRightTextClick(View view) {
        super.onRightTextClick(view);
        PasswordPoseResetActivity.lunch(activity);
    }

    private void openPose() {
        showProgressDialog("密码伪装开启中");
        // For example, with the app disguise on, time becomes 8000, setPose(false) runs, and both
        // the stored and in-memory app flags are cleared before the wait, leaving only the
        // password disguise on.
        if (LibSPUtil.getInstance().getBoolean("app_pose", false)) {
            time = 8000;
            UIHelper.setPose(false);
            LibSPUtil.getInstance().put("app_pose", false);
            MyApplication.getInstance().isAppPose = false;
        }
        LibAppUtils.runOnUIDelayed(() -> {
            hideProgressDialog();
            // The password flag and the cleared "open_finger" are written only when the delay
            // ends.
            LibSPUtil.getInstance().put("password_pose", true);
            LibSPUtil.getInstance().put("open_finger", false);
            showToast("密码伪装开启成功");
            finish();
        }, time);
    }
}
