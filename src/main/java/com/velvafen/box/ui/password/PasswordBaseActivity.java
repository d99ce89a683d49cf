package com.velvafen.box.ui.password;

import android.widget.TextView;

import com.velvafen.box.R;
import com.velvafen.box.ui.BaseActivity;
import com.velvafen.box.view.PasswordView;

/**
 * 数字密码页面的共同部分：提示文字与数字键盘
 */
public abstract class PasswordBaseActivity extends BaseActivity {
    protected TextView tip;
    protected PasswordView passwordView;

    @Override
    protected int setContentLayout() {
        return R.layout.act_password;
    }

    @Override
    protected void initUI() {
        tip = findViewById(R.id.tip);
        passwordView = findViewById(R.id.password_view);
    }

    @Override
    protected void initData() {
    }
}
