package com.selsaria.tool.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.selsaria.tool.R;
import com.selsaria.tool.bean.event.LibLoginEvent;
import com.selsaria.tool.bean.event.LibLoginOutEvent;
import com.selsaria.tool.bean.event.LibRemoveAdEvent;
import com.selsaria.tool.bean.event.TaskRewardEvent;
import com.selsaria.tool.connect.LibGlideHelper;
import com.selsaria.tool.util.LibUIHelper;
import com.misarel.antihijack.api.UihijackSDK;
import com.selsaria.tool.util.TaskExecutor;
import com.selsaria.tool.util.ad.AdBannerUtil;
import com.selsaria.tool.util.ad.AdNativeUtil;
import com.selsaria.tool.view.LibProgressDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 库内页面基类：布局、标题栏、状态栏、提示与进度框、事件订阅
 */
public abstract class LibActivity extends AppCompatActivity {

    public LibActivity activity;
    public boolean isResume;
    public View viewToolBar;
    public AdBannerUtil adBannerUtil;
    public AdNativeUtil adNativeUtil;
    protected ImmersionBar mImmersionBar;
    private TextView tvTitle;
    private TextView tvRightText;
    private ImageView ivRightIcon;
    private LibProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        adNativeUtil = new AdNativeUtil(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        viewToolBar = LayoutInflater.from(this).inflate(R.layout.lib_view_toolbar, root, false);
        viewToolBar.setVisibility(View.GONE);
        root.addView(viewToolBar);
        int layout = setContentLayout();
        if (layout != 0) {
            View content = LayoutInflater.from(this).inflate(layout, root, false);
            root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
            // 布局自带标题栏容器时，标题栏放在其中
            ViewGroup actionBar = content.findViewById(R.id.action_bar);
            if (actionBar != null) {
                root.removeView(viewToolBar);
                actionBar.addView(viewToolBar);
            }
        }
        setContentView(root);
        tvTitle = viewToolBar.findViewById(R.id.lib_toolbar_title);
        tvRightText = viewToolBar.findViewById(R.id.lib_toolbar_right_text);
        ivRightIcon = viewToolBar.findViewById(R.id.lib_toolbar_right_icon);
        viewToolBar.findViewById(R.id.lib_toolbar_back).setOnClickListener(this::onLeftClick);
        tvRightText.setOnClickListener(this::onRightTextClick);
        ivRightIcon.setOnClickListener(this::onRightClick);
        ButterKnife.bind(this);
        LibUIHelper.setRemoveAd(this, root);
        initUI();
        initListener();
        initData();
        EventBus.getDefault().register(this);
        UihijackSDK.register(this);
    }

    protected abstract int setContentLayout();

    protected abstract void initUI();

    protected abstract void initData();

    protected abstract void initListener();

    @Override
    protected void onResume() {
        super.onResume();
        isResume = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResume = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideProgressDialog();
        TaskExecutor.shutdown(this);
        EventBus.getDefault().unregister(this);
        if (adBannerUtil != null) {
            adBannerUtil.stop();
        }
    }

    /**
     * 显示标题栏，设置其颜色与状态栏
     */
    protected void setToolBar(int colorRes, boolean darkFont) {
        viewToolBar.setVisibility(View.VISIBLE);
        viewToolBar.setBackgroundColor(ContextCompat.getColor(this, colorRes));
        int textColor = darkFont ? 0xFF333333 : 0xFFFFFFFF;
        tvTitle.setTextColor(textColor);
        tvRightText.setTextColor(textColor);
        setStatusBar(colorRes, darkFont);
    }

    protected void setActionTitle(String title) {
        viewToolBar.setVisibility(View.VISIBLE);
        tvTitle.setText(title);
    }

    /**
     * 右侧文字，null 时隐藏
     */
    protected void setRightText(String text) {
        tvRightText.setVisibility(text == null ? View.GONE : View.VISIBLE);
        tvRightText.setText(text);
    }

    /**
     * 右侧图标，0 时隐藏
     */
    protected void setRightIcon(int resId) {
        ivRightIcon.setVisibility(resId == 0 ? View.GONE : View.VISIBLE);
        ivRightIcon.setImageResource(resId);
    }

    /**
     * 右侧网络图标（头像）
     */
    protected void setRightIcon(String url, boolean circle) {
        ivRightIcon.setVisibility(View.VISIBLE);
        if (circle) {
            LibGlideHelper.loadCircleImage(ivRightIcon, url);
        } else {
            LibGlideHelper.loadImage(ivRightIcon, url, LibGlideHelper.LibImageType.NULL, true);
        }
    }

    public void onLeftClick(View view) {
        finish();
    }

    public void onRightTextClick(View view) {
    }

    public void onRightClick(View view) {
    }

    protected void setStatusBar(int colorRes, boolean darkFont) {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.fitsSystemWindows(true, colorRes);
        mImmersionBar.statusBarDarkFont(darkFont, 0.2f);
        mImmersionBar.init();
    }

    /**
     * 透明状态栏，其下的占位 view 撑起状态栏高度
     */
    protected void transparentStatusBar(int statusBarViewId, boolean darkFont) {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarView(statusBarViewId);
        mImmersionBar.statusBarDarkFont(darkFont, 0.2f);
        mImmersionBar.init();
    }

    protected void hideStatusBar() {
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init();
    }

    protected void showStatusBar() {
        ImmersionBar.with(this).hideBar(BarHide.FLAG_SHOW_BAR).init();
    }

    public void showToast(String msg) {
        LibUIHelper.showToast(msg);
    }

    public void showProgressDialog(String msg) {
        hideProgressDialog();
        if (!isFinishing()) {
            progressDialog = LibUIHelper.showProgressDialog(this, msg, LibUIHelper.getThemeColor());
        }
    }

    public void updateProgressDialog(String msg) {
        if (progressDialog != null) {
            ((TextView) progressDialog.findViewById(R.id.progress_content)).setText(msg);
        }
    }

    public void hideProgressDialog() {
        if (progressDialog != null) {
            LibProgressDialog.cancel(progressDialog);
            progressDialog = null;
        }
    }

    /**
     * 返回键：退出确认框
     */
    public void backPressed() {
        LibUIHelper.showExitDialog(this, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(LibLoginEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginOutEvent(LibLoginOutEvent event) {
        LibUIHelper.setRemoveAd(this, getWindow().getDecorView());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void removeAdEvent(LibRemoveAdEvent event) {
        if (adBannerUtil != null) {
            adBannerUtil.stop();
        }
        LibUIHelper.setRemoveAd(this, getWindow().getDecorView());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void taskRewardEvent(TaskRewardEvent event) {
    }
}
