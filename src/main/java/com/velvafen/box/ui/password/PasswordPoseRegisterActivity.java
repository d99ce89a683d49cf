package com.velvafen.box.ui.password;

import android.app.Activity;
import android.content.Intent;

import com.velvafen.box.R;
import com.velvafen.box.bean.eventbus.PasswordPoseEvent;
import com.velvafen.box.db.ConfigDAO;
import com.velvafen.box.util.MD5Utils;
import com.selsaria.tool.util.LibSPUtil;
import com.selsaria.tool.util.LibUIHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置伪装密码：type 0 首次设置，type 1 重设；不能与真实密码相同
 */
public class PasswordPoseRegisterActivity extends PasswordBaseActivity {
    private static final String TYPE = "type";
    private String firstPassword;

    public static void lunch(Activity activity, int type) {
        Intent intent = new Intent();
        intent.putExtra(TYPE, type);
        intent.setClass(activity, PasswordPoseRegisterActivity.class);
        startActivity(activity, intent);
    }

    @Override
    protected void initUI() {
        super.initUI();
        setToolBar(R.color.white, true);
        setActionTitle(getIntent().getIntExtra(TYPE, 0) == 0 ? "设置伪装密码" : "重设伪装密码");
        tip.setText("请设置4位数字伪装密码");
    }

    @Override
    protected void initListener() {
        passwordView.setCallBack(password -> {
            passwordView.clean();
            String md5 = MD5Utils.getMD5(password);
            if (firstPassword == null) {
                if (md5.equals(ConfigDAO.getInstance().getValue("pass_word"))) {
                    LibUIHelper.showShakeAnim(activity, tip, "伪装密码不能与解锁密码相同");
                    return;
                }
                firstPassword = password;
                tip.setText("请再次输入伪装密码");
            } else if (!firstPassword.equals(password)) {
                firstPassword = null;
                tip.setText("请设置4位数字伪装密码");
                LibUIHelper.showShakeAnim(activity, tip, "两次密码不一致，请重新设置");
            } else {
                LibSPUtil.getInstance().put("pose_pass_word", md5);
                LibSPUtil.getInstance().put("pose_pass_word_set", true);
                if (getIntent().getIntExtra(TYPE, 0) == 0) {
                    EventBus.getDefault().post(new PasswordPoseEvent());
                }
                finish();
            }
        });
    }
}
