package com.selsaria.tool.bean;

/**
 * 手机厂商
 */
public enum Company {
    XIAOMI("小米"), OPPO("OPPO"), LENOVO("联想"), HTC("HTC"), MEIZU("魅族"), HUAWEI("华为"), SAMSUNG("三星"), VIVO("vivo"), OTHER("其他");

    private final String name;

    Company(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
