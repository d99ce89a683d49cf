package com.selsaria.tool.bean;

/**
 * 更新信息（参数服务器 updateInfo），type 为 1 时提示更新
 */
public class UpdateInfo {
    private int type;
    private int versionCode;
    private String versionName;
    private String size;
    private String info;
    private String url;

    public int getType() {
        return type;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getSize() {
        return size;
    }

    public String getInfo() {
        return info;
    }

    public String getUrl() {
        return url;
    }
}
