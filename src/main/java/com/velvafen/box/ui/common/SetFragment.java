package com.velvafen.box.ui.common;

import android.view.View;
import android.widget.TextView;

import com.velvafen.box.R;
import com.velvafen.box.bean.eventbus.OpenFingerEvent;
import com.velvafen.box.bean.eventbus.RemoveEncryptEvent;
import com.velvafen.box.db.DBUtil;
import com.velvafen.box.ui.BaseFragment;
import com.velvafen.box.ui.password.PasswordRegisterActivity;
import com.velvafen.box.ui.pose.PoseAppActivity;
import com.velvafen.box.ui.pose.PosePasswordActivity;
import com.velvafen.box.util.Config;
import com.velvafen.box.util.UIHelper;
import com.selsaria.tool.activity.LibFeedBackActivity;
import com.selsaria.tool.activity.LibPrivacyWebActivity;
import com.selsaria.tool.activity.LibProtocolActivity;
import com.selsaria.tool.activity.RecommendActivity;
import com.selsaria.tool.util.LibConfig;
import com.selsaria.tool.util.LibSPUtil;
import com.selsaria.tool.util.LibUIHelper;
import com.selsaria.tool.util.TaskExecutor;

import org.greenrobot.eventbus.EventBus;

/**
 * "更多"页：设置与其他入口
 */
public class SetFragment extends BaseFragment {
    /**
     * Shows whether fingerprint unlock is on. The value is always taken from the open_finger
     * preference.
     */
    private TextView fingerState;

    @Override
    protected int setContentLayout() {
        return R.layout.fg_set;
    }

    @Override
    protected void initUI(View contentView) {
        fingerState = contentView.findViewById(R.id.set_finger_state);
    }

    @Override
    protected void initListener(View view) {
        view.findViewById(R.id.set_password).setOnClickListener(v -> PasswordRegisterActivity.lunch(activity, 1));
        view.findViewById(R.id.set_finger).setOnClickListener(v -> {
            // Turning it off happens right here. Turning it on goes through MainActivity, so this
            // fragment must be hosted by MainActivity or the cast fails.
            if (LibSPUtil.getInstance().getBoolean("open_finger", false)) {
                LibSPUtil.getInstance().put("open_finger", false);
                showFinger();
                showToast("指纹解锁关闭");
            } else {
                ((MainActivity) activity).openFinger();
            }
        });
        view.findViewById(R.id.set_pose_app).setOnClickListener(v -> PoseAppActivity.lunch(activity));
        view.findViewById(R.id.set_pose_password).setOnClickListener(v -> PosePasswordActivity.lunch(activity));
        view.findViewById(R.id.set_restore).setOnClickListener(v -> UIHelper.showTwoButtonDialog(activity, "全部还原",
                "确定把保险箱中的全部文件还原到原来的位置？", "取消", "确定", null, () -> {
                    showProgressDialog("还原中，请稍等");
                    // Restoring runs as a background task. The dialog, the event and the toast are
                    // sent back to the UI thread.
                    TaskExecutor.executeTask(this, () -> {
                        DBUtil.restoreAll();
                        activity.runOnUiThread(() -> {
                            hideProgressDialog();
                            // Posted only after restoreAll has finished, so that open file lists
                            // reload with the restored state.
                            EventBus.getDefault().post(new RemoveEncryptEvent(0));
                            showToast("还原成功");
                        });
                    });
                }));
        // The share link is the share base URL with this app's package name appended.
        view.findViewById(R.id.set_share).setOnClickListener(v -> LibUIHelper.share(activity, Config.TITLE, Config.CONTENT,
                Config.LOGO_URL, LibConfig.BASE_URL_SHARE + activity.getPackageName()));
        view.findViewById(R.id.set_feedback).setOnClickListener(v -> LibFeedBackActivity.lunch(activity));
        view.findViewById(R.id.set_protocol).setOnClickListener(v -> LibProtocolActivity.lunch(activity));
        view.findViewById(R.id.set_privacy).setOnClickListener(v -> LibPrivacyWebActivity.lunch(activity));
        view.findViewById(R.id.set_recommend).setOnClickListener(v -> RecommendActivity.lunch(activity));
        view.findViewById(R.id.set_praise).setOnClickListener(v -> LibUIHelper.showPraiseDialog(activity, null));
    }

    @Override
    protected void initData() {
        showFinger();
    }

    private void showFinger() {
        fingerState.setText(LibSPUtil.getInstance().getBoolean("open_finger", false) ? "已开启" : "未开启");
    }

    /**
     * Turning fingerprint unlock on finishes outside this fragment, so the label is refreshed when
     * the event arrives.
     */
    @Override
    public void onOpenFingerEvent(OpenFingerEvent event) {
        showFinger();
    }
}
