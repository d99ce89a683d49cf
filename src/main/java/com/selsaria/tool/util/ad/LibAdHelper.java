/*
 * Holds ad settings in a lazily created singleton. It exposes the config key names used to look up
 * ad IDs, starts the GDT and CSJ SDKs, and answers the gating checks other ad code asks.
 * Persistent flags come from LibSPUtil and Hawk. bannerAd, splashAd, jumpInter and rewardAd live
 * only in memory and stay 0 until their setters run. verify is computed once in the constructor,
 * so later changes to the stored string don't affect the running instance.
 */
package com.selsaria.tool.util.ad;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.selsaria.tool.LibHelper;
import com.selsaria.tool.util.LibMiscUtils;
import com.selsaria.tool.util.LibSPUtil;
import com.selsaria.tool.util.LibUIHelper;
import com.selsaria.tool.util.TimeUtil;
import com.orhanobut.hawk.Hawk;
import com.qq.e.comm.managers.GDTAdSdk;

public final class LibAdHelper {


    /**
     * Each constant is a key passed to LibHelper.getConfig().getString(), not an ID value itself.
     */
    public static String GDT_ID = "gdt_id";
    public static String CSJ_ID = "csj_id";
    public static String GDT_SPLASH_ID = "gdt_splash_id";
    public static String GDT_NATIVE_ID = "gdt_native_id";
    public static String GDT_BANNER_ID = "gdt_banner_id";
    public static String CSJ_SPLASH_ID = "csj_splash_id";
    public static String CSJ_NEW_INTER_ID = "csj_new_inter_id";
    public static String CSJ_BANNER_150 = "csj_banner_150";
    public static String CSJ_HW_SPLASH_ID = "csj_hw_splash_id";
    public static String CSJ_HW_NEW_INTER_ID = "csj_hw_new_inter_id";
    public static String CSJ_HW_BANNER_150 = "csj_hw_banner_150";
    public static String GDT_BIG_INTER_ID = "gdt_big_inter_id";


    private boolean verify;//是否审核
    private int bannerAd;
    private int splashAd;//启动页

    private int jumpInter;
    private int rewardAd; //看视频

    private LibAdHelper() {

        // True when the stored "verify" string contains the channel name followed directly by the
        // version code; for channel "abc" and version 12, it looks for "abc12".
        verify = LibSPUtil.getInstance().getString("verify").contains(LibMiscUtils.getUmengChannel() + LibMiscUtils.getVersionCode());
    }

    private static LibAdHelper instance;

    public static LibAdHelper getInstance() {
        if (instance == null) {
            instance = new LibAdHelper();
        }
        return instance;
    }

    /**
     * 初始化广点通
     */
    public void initGdt() {
        GDTAdSdk.init(LibHelper.getAppContext(), LibHelper.getConfig().getString(GDT_ID));
    }

    /**
     * 初始化穿山甲
     */
    public void initCsj(TTAdSdk.InitCallback callback) {
        // Returns without calling callback when CSJ is not used, and an exception during setup is
        // only printed, so callers must not rely on the callback always arriving.
        if (!hasCsj()) {
            return;
        }
        try {
            TTAdConfig.Builder builder = new TTAdConfig.Builder()
                    //该值为应用 ID 而非广告位 ID
                    .appId(LibHelper.getConfig().getString(CSJ_ID))
                    //使用 SurfaceView
                    .useTextureView(false)
                    //应用的名称
                    .appName(LibHelper.getAppName())
                    //标题栏主题
                    .titleBarTheme(0)
                    //是否允许 SDK 展示通知栏提示
                    .allowShowNotify(true)
                    //是否打开 debug 模式
                    .debug(LibHelper.isDebug())
                    //允许直接下载的网络状态集合
                    .directDownloadNetworkType(4)
                    //设置是否支持多进程，true 支持
                    .supportMultiProcess(false)
                    //设置隐私保护实现类
                    .customController(new TTCustomController() {
                        @Override
                        public boolean isCanUseLocation() {
                            return false;
                        }
                    })
                    .asyncInit(true);
            TTAdSdk.init(LibHelper.getAppContext(), builder.build(), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public boolean isRecommend() {
        // Defaults to true when nothing has been stored.
        return Hawk.get("recommend_ad", true);
    }

    public void switchRecommend() {
        // The toast reads the state before the flip, so while recommendations are on, it announces
        // they are being turned off.
        LibUIHelper.showToast(LibAdHelper.getInstance().isRecommend() ? "为你推荐关闭" : "为你推荐开启");
        Hawk.put("recommend_ad", !LibAdHelper.getInstance().isRecommend());
    }

    public boolean hasCsj() {
        // Only the "wallpaper" and "box" platform values disable CSJ; every other value enables
        // it.
        return !LibHelper.getPlf().equals("wallpaper") && !LibHelper.getPlf().equals("box") ;
    }


    public boolean hasDialogAd() {

        return LibSPUtil.getInstance().getInt("dialogAd", 0) == 1;
    }

    public boolean hasAd() {
        return LibSPUtil.getInstance().getBoolean("hasAd", true);
    }

    /**
     * True only outside verify mode, with the stored hasAd flag (default true) set, and in a
     * non-debug build.
     */
    public boolean showAd(){
        if (LibAdHelper.getInstance().isVerify()) {
            return false;
        }
        if (!LibAdHelper.getInstance().hasAd()) {
            return false;
        }
        return !LibHelper.isDebug();
    }

    public void setHasAd(boolean hasAd) {
        LibSPUtil.getInstance().put("hasAd", hasAd);
    }


    public boolean isVerify() {
        return verify;
    }


    public int getBannerAd() {
        return bannerAd;
    }

    public void setBannerAd(int bannerAd) {
        this.bannerAd = bannerAd;
    }

    public int getSplashAd() {
        return splashAd;
    }

    public void setSplashAd(int splashAd) {
        this.splashAd = splashAd;
    }

    public int getJumpInter() {
        return jumpInter;
    }

    public void setJumpInter(int jumpInter) {
        this.jumpInter = jumpInter;
    }

    public int getRewardAd() {
        return rewardAd;
    }

    public void setRewardAd(int rewardAd) {
        this.rewardAd = rewardAd;
    }

    public boolean showBigInter() {

        // True all day on Saturday and Sunday, matched by the weekday names, and on other days
        // before 9:00 or from 20:00 on. Hours 9 through 19 give false, so 19:59 is false and 20:00
        // is true.
        boolean showAd = false;

        String week = TimeUtil.getWeek(System.currentTimeMillis());
        if (week.equals("星期六") || week.equals("星期日")) {
            showAd = true;
        } else {
            int hour = TimeUtil.getHour(System.currentTimeMillis());
            if (hour < 9 || hour > 19) {
                showAd = true;
            }
        }

        return showAd;

    }
}
