package com.velvafen.box.ui.password;

import android.app.Activity;
import android.content.Intent;

import com.velvafen.box.R;
import com.velvafen.box.bean.eventbus.PasswordEvent;
import com.velvafen.box.db.ConfigDAO;
import com.velvafen.box.ui.common.MainActivity;
import com.velvafen.box.util.MD5Utils;
import com.selsaria.tool.util.LibSPUtil;
import com.selsaria.tool.util.LibUIHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * 找回旧保险箱：输入旧密码
 */
public class PasswordVerifyActivity extends PasswordBaseActivity {

    public static void lunch(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, PasswordVerifyActivity.class);
        startActivity(activity, intent);
    }

    @Override
    protected void initUI() {
        super.initUI();
        setToolBar(R.color.white, true);
        setActionTitle("找回保险箱");
        tip.setText("请输入原来的密码");
    }

    @Override
    protected void initListener() {
        passwordView.setCallBack(password -> {
            passwordView.clean();
            if (MD5Utils.getMD5(password).equals(ConfigDAO.getInstance().getValue("pass_word"))) {
                LibSPUtil.getInstance().put("pass_word_set", true);
                EventBus.getDefault().post(new PasswordEvent());
                MainActivity.lunch(activity);
                finish();
            } else {
                LibUIHelper.showShakeAnim(activity, tip, "密码错误，请重新输入");
            }
        });
    }
}
