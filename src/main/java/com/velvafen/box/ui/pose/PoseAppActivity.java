/*
 * Shows a screen that turns an app disguise on or off, keeping the choice in the "app_pose"
 * preference and mirroring it in MyApplication.isAppPose. initUI labels the single button from the
 * stored flag. A click either checks VIP status and asks for confirmation before openPose runs, or
 * switches the disguise off at once. Both directions store the flag, relabel the button and call
 * UIHelper.setPose, then hold a progress dialog for 8000 ms before showing a toast and finishing.
 * Enabling also clears "password_pose", so this screen never leaves both disguise modes on.
 */
package com.velvafen.box.ui.pose;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvafen.box.MyApplication;
import com.velvafen.box.R;
import com.velvafen.box.ui.BaseActivity;
import com.velvafen.box.util.UIHelper;
import com.selsaria.tool.util.LibAppUtils;
import com.selsaria.tool.util.LibLoginUtil;
import com.selsaria.tool.util.LibSPUtil;
import com.selsaria.tool.util.LibUIHelper;

public class PoseAppActivity extends BaseActivity {
    @BindView(R.id.deal)
    Button deal;

    @Override
    protected int setContentLayout() {
        return R.layout.act_pose_app;
    }

    public static void lunch(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, PoseAppActivity.class);
        startActivity(activity, intent);
    }

    @Override
    protected void initUI() {
        setActionTitle("应用伪装");
        setToolBar(R.color.white, true);
        // The label follows the stored flag, and a missing key counts as off, so a fresh install
        // shows the enable text.
        deal.setText(LibSPUtil.getInstance().getBoolean("app_pose", false) ? "关闭应用伪装" : "开启应用伪装");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @OnClick(R.id.deal)
    public void onViewClicked() {
        // The branch reads the stored flag rather than the button text, so the label can never
        // send the click the wrong way.
        if (!LibSPUtil.getInstance().getBoolean("app_pose", false)) {
            //开启应用伪装
            if (LibLoginUtil.isVip()) {
                deal();
            } else {
                // Non-VIP users only see the unlock dialog; no preference or flag is changed.
                LibUIHelper.showUnLimitDialog(activity, "应用伪装");
            }
        } else {
            //关闭应用伪装
            LibSPUtil.getInstance().put("app_pose", false);
            deal.setText("开启应用伪装");
            MyApplication.getInstance().isAppPose = false;
            // The dialog stays up for a fixed 8000 ms after setPose; the wait is a plain timer,
            // not a completion callback, and the screen finishes when it ends.
            showProgressDialog("应用伪装关闭中");
            UIHelper.setPose(false);
            LibAppUtils.runOnUIDelayed(() -> {
                hideProgressDialog();
                showToast("应用伪装关闭成功");
                finish();
            }, 8000);
        }
    }

    private void deal() {
        // openPose runs only through the listener given for the confirm button; the first button
        // is passed null.
        UIHelper.showTwoButtonDialog(activity, "提示", "请仔细阅读2048游戏进入保险箱的规则，否则将导致无法进入保险箱！", "继续阅读", "确认开启", null, new UIHelper.OnDialogClickListener() {
            @Override
            public void onClick() {
                openPose();
            }
        });
    }

    private void openPose() {
        LibSPUtil.getInstance().put("app_pose", true);
        // Turning the app disguise on forces the password disguise off, so the two modes stay
        // exclusive.
        LibSPUtil.getInstance().put("password_pose", false);
        deal.setText("关闭应用伪装");
        MyApplication.getInstance().isAppPose = true;
        showProgressDialog("应用伪装开启中");
        UIHelper.setPose(true);
        LibAppUtils.runOnUIDelayed(() -> {
            hideProgressDialog();
            showToast("应用伪装开启成功");
            finish();
        }, 8000);
    }
}
