package com.selsaria.tool.bean;

/**
 * 权限种类
 */
public enum PermType {
    // 位置
    LOCATION,

    // 手机标识
    PHONE,
    // 存储
    STORAGE,
    // 相机
    CAMERA,
    // 录音
    RECORD,
    // 读取通话记录
    CALL_LOG_READ,
    // 修改通话记录
    CALL_LOG_MODIFY,

    // 读取联系人
    CONTACT_READ,
    // 修改联系人
    CONTACT_MODIFY,
    // 读取短信
    MSG_READ
}
