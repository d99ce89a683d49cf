package com.velvafen.box.ui.common;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import com.velvafen.box.R;
import com.velvafen.box.db.ConfigDAO;
import com.velvafen.box.ui.BaseActivity;
import com.velvafen.box.ui.password.PasswordRegisterActivity;
import com.velvafen.box.util.UIHelper;
import com.selsaria.tool.util.LibUIHelper;
import com.selsaria.tool.util.StringUtil;

/**
 * 首次启动且没有存储权限：说明并申请权限，授权后进入设置密码或找回旧保险箱
 */
public class UserChooseActivity extends BaseActivity {

    public static void lunch(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, UserChooseActivity.class);
        startActivity(activity, intent);
    }

    @Override
    protected int setContentLayout() {
        return R.layout.act_user_choose;
    }

    @Override
    protected void initUI() {
        setStatusBar(R.color.app_theme, true);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.grant).setOnClickListener(v -> requestStorage());
    }

    @Override
    protected void initData() {
        // Permission is asked for as soon as the screen opens. If the user refuses, the grant
        // button asks again.
        requestStorage();
    }

    private void requestStorage() {
        // A true result means the permission is already held, so the flow goes straight on.
        // Otherwise the answer arrives in onRequestPermissionsResult.
        if (LibUIHelper.showPermissionDialog(this, UIHelper.getPermStorage())) {
            next();
        }
    }

    private void next() {
        String password = ConfigDAO.getInstance().getValue("pass_word");
        String protect = ConfigDAO.getInstance().getValue("protect_password");
        // When both a password and a protect password are stored, the backup screen opens.
        // Otherwise password setup starts.
        if (StringUtil.isNotEmpty(password) && StringUtil.isNotEmpty(protect)) {
            BackUpActivity.lunch(activity);
        } else {
            PasswordRegisterActivity.lunch(activity, 0);
        }
        // Finish this screen so that Back does not return to it.
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Checks the permission itself rather than grantResults, so the request code makes no
        // difference.
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            next();
        } else {
            showToast("需要存储权限才能加密手机中的文件");
        }
    }
}
