package com.selsaria.tool.util.ad;

import android.app.Activity;

import com.selsaria.tool.activity.LibTaskSplashActivity;

/**
 * 激励"视频"：看完开屏广告后发 TaskRewardEvent
 */
public class AdRewardUtil {

    public void getAd(Activity activity) {
        LibTaskSplashActivity.lunch(activity);
    }
}
