package com.selsaria.tool.bean;

/**
 * 上传类型，作为 model 参数
 */
public enum UploadType {
    praise("praise");

    private final String type;

    UploadType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
