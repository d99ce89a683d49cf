package com.velvafen.box.bean;

/**
 * 目录路径导航的一级
 */
public class PathInfo {
    private String name;
    private String path;

    public PathInfo() {
    }

    public PathInfo(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
