package com.selsaria.tool.util.ad;

import android.app.Activity;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.selsaria.tool.LibHelper;

/**
 * 跳转插屏广告（优量汇），只在周末或早晚时段展示
 */
public class AdBigInterUtil {

    public static void getJumpInter(Activity activity) {
        LibAdHelper helper = LibAdHelper.getInstance();
        if (!helper.showAd() || helper.getJumpInter() == 0 || !helper.showBigInter()) {
            return;
        }
        UnifiedInterstitialAD[] holder = new UnifiedInterstitialAD[1];
        holder[0] = new UnifiedInterstitialAD(activity, LibHelper.getConfig().getString(LibAdHelper.GDT_BIG_INTER_ID), new UnifiedInterstitialADListener() {
            @Override
            public void onNoAD(AdError error) {
                holder[0].destroy();
            }

            @Override
            public void onADReceive() {
                if (!activity.isFinishing()) {
                    holder[0].show();
                }
            }
        });
        holder[0].loadAD();
    }
}
