package com.selsaria.tool.util.ad;

import android.app.Activity;

import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.selsaria.tool.LibHelper;
import com.selsaria.tool.util.LibSPUtil;

import java.util.List;

/**
 * 退出框里的原生模板广告（优量汇），预先加载
 */
public class AdNativeUtil {
    public NativeExpressADView expressADView;
    private final Activity activity;

    public AdNativeUtil(Activity activity) {
        this.activity = activity;
    }

    public void loadNativeAd() {
        if (!LibAdHelper.getInstance().showAd() || LibSPUtil.getInstance().getInt("quitAd", 0) != 1) {
            return;
        }
        new NativeExpressAD(activity, LibHelper.getConfig().getString(LibAdHelper.GDT_NATIVE_ID), new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError error) {
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> views) {
                expressADView = views.isEmpty() ? null : views.get(0);
            }
        }).loadAD(1);
    }
}
