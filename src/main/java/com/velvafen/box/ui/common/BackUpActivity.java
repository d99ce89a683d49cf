/*
 * Shows a screen with two choices: go on to verify the existing password, or give up recovery.
 * Giving up asks for confirmation, then clears the database on a background task and opens
 * password registration. LunchActivity sends the user here when no password flag is stored,
 * storage can be read, and ConfigDAO holds both a password and a protection answer. The screen
 * closes itself when a password event reaches onPasswordEvent.
 */
package com.velvafen.box.ui.common;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.velvafen.box.R;
import com.velvafen.box.bean.eventbus.PasswordEvent;
import com.velvafen.box.db.DBUtil;
import com.velvafen.box.ui.BaseActivity;
import com.velvafen.box.ui.password.PasswordRegisterActivity;
import com.velvafen.box.ui.password.PasswordVerifyActivity;
import com.velvafen.box.util.UIHelper;
import com.selsaria.tool.util.TaskExecutor;

public class BackUpActivity extends BaseActivity {

    public static void lunch(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, BackUpActivity.class);
        startActivity(activity, intent);
    }

    @Override
    protected int setContentLayout() {
        return R.layout.act_back_up;
    }

    @Override
    protected void initUI() {
        setStatusBar(R.color.app_theme, true);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
    }

    @OnClick({R.id.backup, R.id.giveUp})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backup:
                PasswordVerifyActivity.lunch(activity);
                break;
            case R.id.giveUp:
                UIHelper.showTwoButtonDialog(activity, "提示",
                        "放弃找回后将清理掉历史数据，确定放弃？", "取消",
                        "确定", null, new UIHelper.OnDialogClickListener() {
                            @Override
                            public void onClick() {
                                // The progress dialog is shown before the background task starts,
                                // so the user sees feedback while cleanDB runs.
                                showProgressDialog("清理中，请稍等");
                                // cleanDB runs off the main thread. The launch and finish are
                                // posted back with runOnUiThread because they must run on the UI
                                // thread.
                                TaskExecutor.executeTask(activity, () -> {
                                    DBUtil.cleanDB();
                                    runOnUiThread(() -> {
                                        // Mode 0 is the same value LunchActivity passes when the
                                        // stored password data is incomplete.
                                        PasswordRegisterActivity.lunch(activity, 0);
                                        finish();
                                    });
                                });
                            }
                        });
                break;
        }
    }

    @Override
    public void onPasswordEvent(PasswordEvent event) {
        // BaseActivity handles the event first, and then this screen finishes so it does not stay
        // in the back stack.
        super.onPasswordEvent(event);
        finish();
    }
}
