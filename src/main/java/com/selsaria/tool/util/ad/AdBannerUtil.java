package com.selsaria.tool.util.ad;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.selsaria.tool.LibHelper;

/**
 * 横幅广告（优量汇）；容器为空时放在页面底部
 */
public class AdBannerUtil {
    private UnifiedBannerView bannerView;

    public static AdBannerUtil getAdBannerUtil(Activity activity, ViewGroup container) {
        AdBannerUtil util = new AdBannerUtil();
        if (LibAdHelper.getInstance().showAd() && LibAdHelper.getInstance().getBannerAd() > 0) {
            util.load(activity, container);
        }
        return util;
    }

    private void load(Activity activity, ViewGroup container) {
        bannerView = new UnifiedBannerView(activity, LibHelper.getConfig().getString(LibAdHelper.GDT_BANNER_ID), new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError error) {
                stop();
            }

            @Override
            public void onADReceive() {
            }
        });
        if (container != null) {
            container.addView(bannerView);
        } else {
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(bannerView,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        bannerView.loadAD();
    }

    public void stop() {
        if (bannerView != null) {
            bannerView.destroy();
            if (bannerView.getParent() != null) {
                ((ViewGroup) bannerView.getParent()).removeView(bannerView);
            }
            bannerView = null;
        }
    }
}
