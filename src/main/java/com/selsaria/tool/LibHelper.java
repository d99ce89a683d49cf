package com.selsaria.tool;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.androidnetworking.AndroidNetworking;
import com.liulishuo.filedownloader.FileDownloader;
import com.orhanobut.hawk.Hawk;
import com.selsaria.tool.util.LibAssetProperty;

/**
 * 库的入口：应用上下文、平台标识、应用名称、配置，以及同意协议后的初始化
 */
public class LibHelper {
    private static final String CONFIG_FILE = "lib_config.properties";
    private static LibApplication application;
    private static LibAssetProperty config;

    static void setApplication(LibApplication app) {
        application = app;
    }

    public static LibApplication getApplication() {
        return application;
    }

    public static Context getAppContext() {
        return application;
    }

    /**
     * 平台标识，由应用给出，如 "box"
     */
    public static String getPlf() {
        return application.getPlf();
    }

    public static String getAppName() {
        return application.getApplicationInfo().loadLabel(application.getPackageManager()).toString();
    }

    /**
     * assets 中的配置（广告位、第三方平台 id）
     */
    public static LibAssetProperty getConfig() {
        if (config == null) {
            config = new LibAssetProperty(CONFIG_FILE);
        }
        return config;
    }

    public static boolean isDebug() {
        return application != null && (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * 同意协议后初始化各组件
     */
    public static void init() {
        if (!Hawk.isBuilt()) {
            Hawk.init(application).build();
        }
        AndroidNetworking.initialize(application);
        FileDownloader.setup(application);
    }

    /**
     * 退出登录：清除本地缓存的用户信息
     */
    public static void cleanHawk() {
        Hawk.deleteAll();
    }
}
