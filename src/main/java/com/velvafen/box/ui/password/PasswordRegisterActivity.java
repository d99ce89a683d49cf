package com.velvafen.box.ui.password;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velvafen.box.R;
import com.velvafen.box.bean.DialogItem;
import com.velvafen.box.bean.eventbus.PasswordEvent;
import com.velvafen.box.db.ConfigDAO;
import com.velvafen.box.db.DBUtil;
import com.velvafen.box.ui.common.MainActivity;
import com.velvafen.box.util.MD5Utils;
import com.velvafen.box.util.UIHelper;
import com.selsaria.tool.util.LibSPUtil;
import com.selsaria.tool.util.LibUIHelper;
import com.selsaria.tool.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置密码：type 0 首次设置（密码两次、密保问题与答案），type 1 修改密码
 */
public class PasswordRegisterActivity extends PasswordBaseActivity {
    private static final String TYPE = "type";
    private static final String[] QUESTIONS = {"我的出生地是？", "我母亲的名字是？", "我的小学名称是？", "我最喜欢的电影是？", "我的第一个宠物叫什么？"};
    private int type;
    private String firstPassword;
    private TextView question;
    private EditText answer;

    public static void lunch(Activity activity, int type) {
        Intent intent = new Intent();
        intent.putExtra(TYPE, type);
        intent.setClass(activity, PasswordRegisterActivity.class);
        startActivity(activity, intent);
    }

    @Override
    protected void initUI() {
        super.initUI();
        type = getIntent().getIntExtra(TYPE, 0);
        setToolBar(R.color.white, true);
        setActionTitle(type == 0 ? "设置密码" : "修改密码");
        question = findViewById(R.id.question);
        answer = findViewById(R.id.answer);
        tip.setText("请设置4位数字密码");
        question.setText(QUESTIONS[0]);
    }

    @Override
    protected void initListener() {
        passwordView.setCallBack(this::onPassword);
        question.setOnClickListener(v -> {
            List<DialogItem> items = new ArrayList<>();
            for (String q : QUESTIONS) {
                items.add(new DialogItem(q, 0));
            }
            UIHelper.showChooseDialog(activity, "选择密保问题", items, (parent, view, position, id) -> question.setText(QUESTIONS[position]));
        });
        findViewById(R.id.sure).setOnClickListener(v -> saveProtect());
    }

    private void onPassword(String password) {
        passwordView.clean();
        if (firstPassword == null) {
            firstPassword = password;
            tip.setText("请再次输入密码");
        } else if (!firstPassword.equals(password)) {
            firstPassword = null;
            tip.setText("请设置4位数字密码");
            LibUIHelper.showShakeAnim(activity, tip, "两次密码不一致，请重新设置");
        } else if (type == 0) {
            passwordView.setVisibility(View.GONE);
            tip.setText("设置密保问题");
            findViewById(R.id.protect_layout).setVisibility(View.VISIBLE);
        } else {
            ConfigDAO.getInstance().putValue("pass_word", MD5Utils.getMD5(password));
            showToast("密码修改成功");
            finish();
        }
    }

    private void saveProtect() {
        String value = answer.getText().toString().trim();
        if (StringUtil.isEmpty(value)) {
            LibUIHelper.showShakeAnim(activity, answer, "请输入密保答案");
            return;
        }
        DBUtil.initDB();
        ConfigDAO.getInstance().putValue("pass_word", MD5Utils.getMD5(firstPassword));
        ConfigDAO.getInstance().putValue("protect_question", question.getText().toString());
        ConfigDAO.getInstance().putValue("protect_password", MD5Utils.getMD5(value));
        LibSPUtil.getInstance().put("pass_word_set", true);
        UIHelper.hideInputMethodWindow(activity);
        EventBus.getDefault().post(new PasswordEvent());
        MainActivity.lunch(activity);
        finish();
    }
}
