/*
 * Base class for the app's fragments. onCreateView inflates the layout id from setContentLayout
 * and binds ButterKnife. onActivityCreated then applies the remove-ad view state and calls initUI,
 * initListener and initData in that order before registering with EventBus, so subclasses find
 * their views ready before data loads. onDestroy shuts down this fragment's TaskExecutor work,
 * unregisters from EventBus and stops any banner. The two subscriptions re-apply the remove-ad
 * state after ads are removed or on logout, and the toast and progress methods forward to the host
 * activity.
 */
package com.selsaria.tool.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.selsaria.tool.activity.LibActivity;
import com.selsaria.tool.bean.event.LibLoginOutEvent;
import com.selsaria.tool.bean.event.LibRemoveAdEvent;
import com.selsaria.tool.util.LibUIHelper;
import com.selsaria.tool.util.TaskExecutor;
import com.selsaria.tool.util.ad.AdBannerUtil;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class LibFragment extends Fragment {

    private View contentView;
    public LibActivity activity;
    protected ImmersionBar mImmersionBar;
    public AdBannerUtil adBannerUtil;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a LibActivity, or this cast throws ClassCastException; showToast and
        // the progress methods rely on this field.
        activity= (LibActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating without a parent means the container's layout params are not applied to the
        // root view.
        contentView = inflater.inflate(setContentLayout(), null);
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LibUIHelper.setRemoveAd(activity, getView());
        initUI(contentView);
        initListener(contentView);
        initData();
        // EventBus throws when an object is registered twice; that error is printed and the
        // fragment carries on.
        try {
            EventBus.getDefault().register(this);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    protected abstract int setContentLayout();

    protected abstract void initUI(View contentView);

    protected abstract void initListener(View contentView);

    protected abstract void initData();

    @Override
    public void onDestroy() {
        super.onDestroy();
        TaskExecutor.shutdown(this);
        EventBus.getDefault().unregister(this);
        // This class never assigns adBannerUtil; subclasses may set it, and it can stay null.
        if (adBannerUtil != null) {
            adBannerUtil.stop();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置透明状态栏，其下面会有一个占位的view，设置view的高度和颜色
     *
     * @param statusBarHeightId 状态栏高度view的id
     */
    protected void transparentStatusBar(int statusBarHeightId, View colorId, boolean darkFont) {
        // Each call replaces mImmersionBar with a new builder for this fragment, and nothing takes
        // effect until init().
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarView(statusBarHeightId, colorId);
        mImmersionBar.statusBarDarkFont(darkFont, 0.2f);
        mImmersionBar.init();
    }

    /**
     * 设置状态栏颜色
     */
    protected void setStatusBar(int colorid, boolean darkFont) {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.fitsSystemWindows(true, colorid);
        mImmersionBar.statusBarDarkFont(darkFont, 0.2f);
        mImmersionBar.init();
    }

    public void showToast(String msg) {
        // These calls forward to activity, which is set in onCreate, so calling them before then
        // finds it null.
        activity.showToast(msg);
    }
    public void showProgressDialog(String msg) {
        activity.showProgressDialog(msg);
    }
    public void updateProgressDialog(String msg){
        activity.updateProgressDialog(msg);
    }

    public void hideProgressDialog() {
        activity.hideProgressDialog();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void removeAdEvent(LibRemoveAdEvent event) {
        // Removing ads also stops the banner before the view state is re-applied, while logout
        // only re-applies it.
        if (adBannerUtil != null) {
            adBannerUtil.stop();
        }
        LibUIHelper.setRemoveAd(activity, getView());
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginOutEvent(LibLoginOutEvent event) {
        LibUIHelper.setRemoveAd(activity, getView());
    }
}
