/*
 * Drives the launch-screen splash ad. initAd starts the GDT and CSJ SDKs, then calls initSplashAd
 * once CSJ init reports back, or at once when CSJ is not used. initSplashAd picks a first network
 * from the splash mode in LibAdHelper and hands off to getGdt or getCsj. The splashAD and csjAd
 * fields also mark a network as already tried: each loader returns early if its own field is set,
 * and each failure callback falls back to the other network only when that network's field is
 * still null, otherwise calling goMain(0). So each network is requested at most once per instance.
 */
package com.selsaria.tool.util.ad;

import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.selsaria.tool.LibHelper;
import com.selsaria.tool.activity.LibLunchActivity;
import com.selsaria.tool.util.LibConfig;
import com.selsaria.tool.util.LibMiscUtils;
import com.selsaria.tool.util.UIUtils;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

/**
 * @Description: 首页判断
 */
public class AdSplashUtil {

    private LibLunchActivity lunchActivity;
    private FrameLayout adLayout;
    /**
     * Set on the first GDT request and never cleared, so non-null means GDT has been tried.
     */
    private SplashAD splashAD;
    private TTAdNative csjAd;

    public AdSplashUtil(LibLunchActivity lunchActivity, FrameLayout adLayout) {
        this.lunchActivity = lunchActivity;
        this.adLayout = adLayout;
    }

    public void initAd(){

        LibAdHelper.getInstance().initGdt();
        LibAdHelper.getInstance().initCsj(new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                AdSplashUtil.this.initSplashAd();
            }

            @Override
            public void fail(int code, String msg) {
                AdSplashUtil.this.initSplashAd();
            }
        });

        // initCsj returns without calling its callback when hasCsj is false, so the splash flow
        // has to be started here; when hasCsj is true, only the callback starts it.
        if(!LibAdHelper.getInstance().hasCsj()){
            initSplashAd();
        }
    }

    public void initSplashAd() {


        // Placed before every check so the 10000 delay is requested on all paths, the ad paths
        // included.
        lunchActivity.goMainDelay(10000);

        if(!LibAdHelper.getInstance().showAd()){
            lunchActivity.goMain(500);
            return;
        }

        // Mode values: 0 or below skips ads, 2 starts with GDT and 3 with CSJ. Any other positive
        // value, such as 1, starts with CSJ when hasCsj is true and with GDT otherwise.
        if (LibAdHelper.getInstance().getSplashAd() > 0) {
            if (LibAdHelper.getInstance().getSplashAd() == 2) {
                getGdt();
                return;
            }
            if (LibAdHelper.getInstance().getSplashAd() == 3) {
                getCsj();
                return;
            }
            if (LibAdHelper.getInstance().hasCsj()) {
                getCsj();
            } else {
                getGdt();
            }
        } else {
            lunchActivity.goMain(500);
        }
    }

    private void getGdt() {

        if (splashAD != null) {
            return;
        }

        splashAD = new SplashAD(lunchActivity, LibHelper.getConfig().getString(LibAdHelper.GDT_SPLASH_ID), new SplashADListener() {
            @Override
            public void onADDismissed() {
                lunchActivity.next();
            }

            @Override
            public void onNoAD(AdError adError) {
                // A set csjAd means CSJ was already tried, so both networks have failed and the
                // activity moves on; otherwise CSJ is tried next.
                if (csjAd != null) {
                    lunchActivity.goMain(0);
                    return;
                }
                getCsj();
            }

            @Override
            public void onADPresent() {

            }

            @Override
            public void onADClicked() {

            }

            @Override
            public void onADTick(long l) {

            }

            @Override
            public void onADExposure() {

            }

            @Override
            public void onADLoaded(long l) {

            }
        }, LibConfig.SPLASH_TIME_OUT);
        splashAD.fetchAndShowIn(adLayout);
    }

    private void getCsj() {

        // Where CSJ is not used, this redirects to GDT, so a mode of 3 still ends up requesting a
        // GDT ad.
        if (!LibAdHelper.getInstance().hasCsj()) {
            getGdt();
            return;
        }

        if (csjAd != null) {
            return;
        }

        // The code ID is read from the HW key when LibMiscUtils.isHwChannel() is true, and from
        // the regular splash key otherwise.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(LibHelper.getConfig().getString(LibMiscUtils.isHwChannel() ? LibAdHelper.CSJ_HW_SPLASH_ID : LibAdHelper.CSJ_SPLASH_ID))
                .setSupportDeepLink(true)
                .setImageAcceptedSize(UIUtils.getScreenWidthInPx(lunchActivity), UIUtils.getRealHeight(lunchActivity))
                .build();
        csjAd = TTAdSdk.getAdManager().createAdNative(lunchActivity);
        csjAd.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                // A null ad on render success is handled like a failure and falls back to GDT.
                if (csjSplashAd != null) {
                    csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                        @Override
                        public void onSplashAdShow(CSJSplashAd csjSplashAd) {

                        }

                        @Override
                        public void onSplashAdClick(CSJSplashAd csjSplashAd) {

                        }

                        @Override
                        public void onSplashAdClose(CSJSplashAd csjSplashAd, int i) {
                            lunchActivity.goMain(0);
                        }
                    });
                    csjSplashAd.showSplashView(adLayout);
                } else {
                    getGdt();
                }
            }

            @Override
            public void onSplashLoadSuccess() {

            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                // Same rule as the GDT no-ad case, also used for render failure below: if GDT was
                // already tried, move on; otherwise try GDT.
                if (splashAD != null) {
                    lunchActivity.goMain(0);
                    return;
                }
                getGdt();
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                if (splashAD != null) {
                    lunchActivity.goMain(0);
                    return;
                }
                getGdt();
            }
        }, LibConfig.SPLASH_TIME_OUT);
    }
}
