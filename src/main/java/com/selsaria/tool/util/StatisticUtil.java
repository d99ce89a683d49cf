/*
 * Defines event IDs for ad shows, ad clicks and VIP purchases, and forwards events to Umeng's
 * MobclickAgent with or without a label.
 */
package com.selsaria.tool.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class StatisticUtil {
    //启动页广告展示
    public static final String SPLASH_SHOW = "splash_show";

    //启动页广告点击
    public static final String SPLASH_CLICK = "splash_click";

    //插屏广告展示
    public static final String INTER_SHOW = "inter_show";

    //插屏广告点击
    public static final String INTER_CLICK = "inter_click";

    //VIP购买
    public static final String VIP_PAY = "vip_pay";

    //横幅广告点击
    public static final String BANNER_CLICK = "banner_click";

    //横幅广告展示
    public static final String BANNER_SHOW = "banner_show";

    /*
     * 发送统计事件
     * */
    public static void sendEvent(Context context, String eventId) {
        // The eventId must match an event defined on the Umeng side for it to be counted under
        // that name.
        MobclickAgent.onEvent(context, eventId);
    }
    /*
     * 发送统计事件
     * */
    public static void sendEventLabel(Context context, String eventId, String label) {
        // The label is sent with the event as an extra value under the same event ID.
        MobclickAgent.onEvent(context, eventId,label);
    }

}
