/*
 * Holds fixed constants: server base URLs, share and package names, app id and key names, and
 * default values for ad switches and gold rewards. setCommonParam copies selected fields of a
 * server JSON object into shared preferences through LibSPUtil, under the same key names as in the
 * JSON.
 */
package com.selsaria.tool.util;

import org.json.JSONObject;

public class LibConfig {

    public static final String BASE_URL_PARAM = "https://sync.sample-host.example/api/param/list?appName=";
    public static final String BASE_URL_SHARE = "https://a.app.qq.com/o/simple.jsp?pkgname=";
    public static final String QQ = "1234567890";
    public static final String WX_PACKAGE = "com.tencent.mm";
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";

    public static final String BASE_URL_ENGINE = "https://engine.sample-host.example:1443/";
    public static final String BASE_URL_PRIVACY = "https://engine.sample-host.example:1808/";
    //最大图片大小
    public static final int MAX_IMAGE_BYTE = 512;
    //视频观看时长30s
    public static final int VIDEO_TIME_DEFAULT = 30000;

    public static final int SPLASH_TIME_OUT = 3000;

    //控制开关
    public static final boolean OPEN_AD = false;

    //对应后台广告开关
    public static final int DIALOG_AD_DEFAULT = 0;
    public static final int QUIT_AD_DEFAULT = 0;

    public static final int FREE_COUNT_DEFAULT = 3;

    public static final int GOLD_SIGN = 10;
    public static final int GOLD_PRAISE = 300;
    public static final int GOLD_VIDEO = 10;
    public static final int AD_GOLD = 3000;

    public static final String WX_APP_ID = "wx_app_id";
    public static final String WX_APP_KEY = "wx_app_key";

    public static final String QQ_APP_ID = "qq_app_id";
    public static final String QQ_APP_KEY = "qq_app_key";

    public static void setCommonParam(JSONObject object) {
        // Keys absent from the object are skipped, so values stored earlier stay untouched.
        if (object.has("verify")) {
            LibSPUtil.getInstance().put("verify", object.optString("verify"));
        }
        if (object.has("hasAd")) {
            LibSPUtil.getInstance().put("hasAd", object.optBoolean("hasAd"));
        }
        // Each listed key is stored as an int only when present; optInt turns a non-numeric value
        // into 0, which then overwrites the stored value.
        for (String key : new String[]{"dialogAd", "quitAd", "adGold", "praiseGold", "signGold", "videoGold"}) {
            if (object.has(key)) {
                LibSPUtil.getInstance().put(key, object.optInt(key));
            }
        }
        // Stored as text; optString converts a non-string value to its string form.
        if (object.has("appAddress")) {
            LibSPUtil.getInstance().put("appAddress", object.optString("appAddress"));
        }
    }

}
