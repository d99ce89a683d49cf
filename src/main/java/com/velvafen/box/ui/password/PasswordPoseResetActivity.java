package com.velvafen.box.ui.password;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.velvafen.box.R;
import com.velvafen.box.ui.protect.ProtectPoseActivity;
import com.velvafen.box.util.MD5Utils;
import com.selsaria.tool.util.LibSPUtil;
import com.selsaria.tool.util.LibUIHelper;

/**
 * 重设伪装密码前验证当前伪装密码；忘记时验证密保
 */
public class PasswordPoseResetActivity extends PasswordBaseActivity {

    public static void lunch(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, PasswordPoseResetActivity.class);
        startActivity(activity, intent);
    }

    @Override
    protected void initUI() {
        super.initUI();
        setToolBar(R.color.white, true);
        setActionTitle("重设伪装密码");
        tip.setText("请输入当前伪装密码");
        findViewById(R.id.forget).setVisibility(View.VISIBLE);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.forget).setOnClickListener(v -> {
            // The forgotten-password path goes to the protection check and closes this screen.
            ProtectPoseActivity.lunch(activity);
            finish();
        });
        passwordView.setCallBack(password -> {
            // The input is cleared before the check, so a wrong entry starts from empty.
            passwordView.clean();
            // Only the MD5 of the pose password is kept in pose_pass_word, so the hashes are
            // compared.
            if (MD5Utils.getMD5(password).equals(LibSPUtil.getInstance().getString("pose_pass_word"))) {
                PasswordPoseRegisterActivity.lunch(activity, 1);
                // Finish this screen so that Back does not return to the check once it has passed.
                finish();
            } else {
                LibUIHelper.showShakeAnim(activity, tip, "伪装密码错误");
            }
        });
    }
}
