package com.velvafen.box.bean;

import java.io.Serializable;

/**
 * 文件页的入口：1-5 为文件类型，0 为按目录扫描（下载、微信、浏览器）
 */
public class FileFragmentType implements Serializable {
    private final int type;
    private final int icon;
    private final String name;
    private final String[] paths;

    public FileFragmentType(int type, int icon, String name) {
        this.type = type;
        this.icon = icon;
        this.name = name;
        this.paths = new String[0];
    }

    public FileFragmentType(int icon, String name, String[] paths) {
        this.type = 0;
        this.icon = icon;
        this.name = name;
        this.paths = paths;
    }

    public int getType() {
        return type;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    /**
     * 相对外部存储根目录的扫描路径
     */
    public String[] getPaths() {
        return paths;
    }
}
