/*
 * Shows one full-screen splash ad as a reward task and, when the ad is closed, stores the time
 * under "reward_last_time", posts TaskRewardEvent and finishes. initSplashAd picks the ad network
 * from LibAdHelper.getRewardAd: 3 means the CSJ loader, 2 means GDT, and any other value means CSJ
 * if hasCsj is true, else GDT. When one loader fails or gets no ad, it tries the other unless that
 * one was already started, in which case it finishes. A delayed finish after 10 seconds closes the
 * screen in any case, and hasReward limits the reward to one post.
 */
package com.selsaria.tool.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.selsaria.tool.LibHelper;
import com.selsaria.tool.R;
import com.selsaria.tool.bean.event.TaskRewardEvent;
import com.selsaria.tool.util.LibAppUtils;
import com.selsaria.tool.util.LibConfig;
import com.selsaria.tool.util.LibMiscUtils;
import com.selsaria.tool.util.UIUtils;
import com.selsaria.tool.util.ad.LibAdHelper;
import com.orhanobut.hawk.Hawk;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import org.greenrobot.eventbus.EventBus;

public class LibTaskSplashActivity extends LibActivity {

    private TTAdNative csjAd;
    private SplashAD splashAD;

    private FrameLayout adLayout;

    /**
     * Both ad close callbacks lead to getReward, so this flag stops a second TaskRewardEvent for
     * the same screen.
     */
    private boolean hasReward = false;//是否已经发了奖励

    public static void lunch(Activity context) {
        Intent intent = new Intent();
        intent.setClass(context, LibTaskSplashActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int setContentLayout() {
        return R.layout.lib_act_task_splash;
    }

    @Override
    protected void initUI() {
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init();
        adLayout = findViewById(R.id.adLayout);
    }

    @Override
    protected void initData() {
        initSplashAd();
    }

    public void initSplashAd() {

        // Hidden when an ad is actually shown (onADExposure or onSplashAdShow); otherwise it stays
        // until the screen finishes.
        showProgressDialog("正在加载广告");

        switch (LibAdHelper.getInstance().getRewardAd()) {
            case 3:
                getCsj();
                break;
            case 2:
                getGdt();
                break;
            default:
                if (LibAdHelper.getInstance().hasCsj()) {
                    getCsj();
                } else {
                    getGdt();
                }
        }

        //10秒后无论如何都关闭广告页
        LibAppUtils.runOnUIDelayed(() -> finish(), 10000);
    }

    //优量汇
    private void getGdt() {

        // A non-null splashAD marks GDT as already tried, which the CSJ fallbacks use to decide
        // between finishing and calling getGdt.
        if (splashAD != null) {
            return;
        }

        splashAD = new SplashAD(this, LibHelper.getConfig().getString(LibAdHelper.GDT_SPLASH_ID), new SplashADListener() {

            @Override
            public void onADDismissed() {
                getReward();
            }

            @Override
            public void onNoAD(AdError i) {
                // If CSJ was already tried this screen gives up; otherwise CSJ is tried once. When
                // hasCsj is false, getCsj sends the call back here, the null check returns, and
                // only the 10-second finish closes the screen.
                if (csjAd != null) {
                    finish();
                } else {
                    getCsj();
                }
            }

            @Override
            public void onADPresent() {

            }

            @Override
            public void onADClicked() {

            }

            @Override
            public void onADLoaded(long l) {

            }

            @Override
            public void onADExposure() {
                hideProgressDialog();
            }

            @Override
            public void onADTick(long l) {

            }

        }, LibConfig.SPLASH_TIME_OUT);

        splashAD.fetchAndShowIn(adLayout);
    }

    //穿山甲
    private void getCsj() {

        // Without CSJ every request is redirected to GDT, including the default case in
        // initSplashAd.
        if (!LibAdHelper.getInstance().hasCsj()) {
            getGdt();
            return;
        }

        if (csjAd != null) {
            return;
        }

        String rewardId;
        // The ad slot ID comes from CSJ_HW_SPLASH_ID when LibMiscUtils.isHwChannel() is true, else
        // from CSJ_SPLASH_ID.
        if (LibMiscUtils.isHwChannel()) {
            rewardId = LibHelper.getConfig().getString(LibAdHelper.CSJ_HW_SPLASH_ID);
        } else {
            rewardId = LibHelper.getConfig().getString(LibAdHelper.CSJ_SPLASH_ID);
        }

        // Asks for an image sized to the full screen width and real height, since the ad fills
        // adLayout.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(rewardId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(UIUtils.getScreenWidthInPx(activity), UIUtils.getRealHeight(activity))
                .build();

        csjAd = TTAdSdk.getAdManager().createAdNative(this);

        csjAd.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {

                if (csjSplashAd != null) {

                    csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                        @Override
                        public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                            hideProgressDialog();
                        }

                        @Override
                        public void onSplashAdClose(CSJSplashAd csjSplashAd, int i) {
                            // Closing the ad is the only CSJ path that grants the reward; clicks
                            // do nothing here.
                            getReward();
                        }

                        @Override
                        public void onSplashAdClick(CSJSplashAd csjSplashAd) {

                        }
                    });
                    csjSplashAd.showSplashView(adLayout);
                } else {
                    // A render success without an ad object is treated like a failure: finish if
                    // GDT was tried, else fall back to it.
                    if (splashAD != null) {
                        finish();
                    } else {
                        getGdt();
                    }
                }
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                if (splashAD != null) {
                    finish();
                } else {
                    getGdt();
                }
            }

            @Override
            public void onSplashLoadSuccess() {
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                if (splashAD != null) {
                    finish();
                } else {
                    getGdt();
                }
            }
        }, LibConfig.SPLASH_TIME_OUT);
    }

    private void getReward() {

        // Returns without a second event or a second finish when the reward was already sent.
        if (hasReward) {
            return;
        } else {
            hasReward = true;
        }

        // The time is stored before the event is posted, so subscribers see the new
        // "reward_last_time".
        Hawk.put("reward_last_time", System.currentTimeMillis());

        EventBus.getDefault().post(new TaskRewardEvent());

        finish();
    }

    @Override
    protected void initListener() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back and Home are consumed so the ad cannot be skipped; the screen closes only through
        // an ad callback or the 10-second timer.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
