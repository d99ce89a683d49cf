/*
 * Checks the user's answer to the stored security question before returning to MainActivity.
 * initData reads the launch type from the intent and the question and stored answer digest from
 * ConfigDAO. A click on sure compares the MD5 of the typed answer with the stored value. On a
 * match, verifySuccess either starts MainActivity or, if an existing instance is still usable,
 * switches it to its main fragment, then finishes. Empty or wrong answers shake the field with a
 * message and keep the screen open.
 */
package com.velvafen.box.ui.protect;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvafen.box.R;
import com.velvafen.box.db.ConfigDAO;
import com.velvafen.box.ui.BaseActivity;
import com.velvafen.box.ui.common.MainActivity;
import com.velvafen.box.util.MD5Utils;
import com.velvafen.box.util.UIHelper;
import com.selsaria.tool.util.LibUIHelper;
import com.selsaria.tool.util.StringUtil;

/**
 * 验证密码保护
 */
public class ProtectLockActivity extends BaseActivity {
    @BindView(R.id.problem_value)
    TextView problemValue;
    @BindView(R.id.answer_value)
    EditText answerValue;
    @BindView(R.id.description)
    TextView description;

    private String oldAnswer;
    private String problem;
    /**
     * Intent extra key for the launch type: 1 always starts MainActivity anew; any other value,
     * including the missing-extra default 0, first tries to reuse an existing instance.
     */
    public static final String TYPE = "type";
    private int type;

    @Override
    protected int setContentLayout() {
        return R.layout.act_protect;
    }

    public static void lunch(Activity activity, int type) {
        Intent intent = new Intent();
        intent.putExtra(TYPE, type);
        intent.setClass(activity, ProtectLockActivity.class);
        startActivity(activity, intent);
    }

    @Override
    protected void initUI() {
        setToolBar(R.color.white, true);
        setActionTitle("验证密码保护");
        // The description text is hidden, so only the question and the answer field are shown.
        description.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        type = getIntent().getIntExtra(TYPE, 0);
        problem = ConfigDAO.getInstance().getValue("protect_question");
        oldAnswer = ConfigDAO.getInstance().getValue("protect_password");
        problemValue.setText(problem);
        UIHelper.getEditTextRequest(answerValue);
        UIHelper.showInputMethodWinds(activity);
    }

    @Override
    protected void initListener() {

    }

    @OnClick(R.id.sure)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.sure) {
            String answer = answerValue.getText().toString();
            if (!StringUtil.isEmpty(answer)) {
                // The typed answer is hashed and compared with the stored digest as exact strings,
                // so case and spacing must match the original answer.
                if (oldAnswer.equals(MD5Utils.getMD5(answer))) {
                    showToast("密保答案正确");
                    UIHelper.hideInputMethodWindow(activity);
                    verifySuccess();
                } else {
                    LibUIHelper.showShakeAnim(activity, answerValue, "答案错误，请输入正确答案!");
                }
            } else {
                LibUIHelper.showShakeAnim(activity, answerValue, "请输入答案!");
            }
        }
    }

    private void verifySuccess() {
        if (type == 1) {
            MainActivity.lunch(activity);
        } else {
            MainActivity mainActivity = MainActivity.getInstance();
            // Activity.isDestroyed exists only from API 17 (JELLY_BEAN_MR1), which is why older
            // devices decide using only isResume and isFinishing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (mainActivity == null) {
                    MainActivity.lunch(activity);
                } else {
                    // On API 17+, MainActivity is relaunched if it is destroyed, or if it is both
                    // not resumed and finishing; a paused instance that is not finishing is reused
                    // through setMainFragment.
                    if ((!mainActivity.isResume && mainActivity.isFinishing()) || mainActivity.isDestroyed()) {
                        MainActivity.lunch(activity);
                    } else {
                        mainActivity.setMainFragment();
                    }
                }
            } else {
                if (mainActivity == null) {
                    MainActivity.lunch(activity);
                } else {
                    // Below API 17, reuse needs the instance to be resumed and not finishing; a
                    // paused instance leads to a new launch.
                    if (mainActivity.isResume && !mainActivity.isFinishing()) {
                        mainActivity.setMainFragment();
                    } else {
                        MainActivity.lunch(activity);
                    }
                }
            }
        }
        // Runs on every path, so this screen always closes after a correct answer.
        finish();
    }
}
