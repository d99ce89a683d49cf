/*
 * Pairs a PermType with free text and maps the type to an icon resource, a Chinese display title
 * and an Android permission string. All three mappings test the same nine types in the same order.
 * PHONE, a null type and any type without a branch fall through to the phone-state values. A new
 * PermType constant must get a branch in each method, or it will silently show the phone icon,
 * title and permission.
 */
package com.selsaria.tool.bean;

import com.selsaria.tool.R;

public class Perm {
    // 权限类型
    private PermType type;
    // 内容
    private String content;

    /**
     * Neither argument is checked, so a null type is accepted and later maps to the fallback
     * values.
     */
    public Perm(PermType type, String content) {
        this.type = type;
        this.content = content;
    }

    public PermType getType() {
        return type;
    }

    public void setType(PermType type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * 图标
     */
    public int getIcon() {
        // Tests by identity, one type per branch. For example, RECORD returns the record icon,
        // while PHONE or a null type reaches the final return.
        if (type == PermType.CAMERA)
            return R.drawable.lib_icon_perm_camera;
        if (type == PermType.LOCATION)
            return R.drawable.lib_icon_perm_location;
        if (type == PermType.STORAGE)
            return R.drawable.lib_icon_perm_storage;
        if (type == PermType.RECORD)
            return R.drawable.lib_icon_perm_record;
        if (type == PermType.CONTACT_READ)
            return R.drawable.lib_icon_perm_read_contact;
        if (type == PermType.CONTACT_MODIFY)
            return R.drawable.lib_icon_perm_modify_contact;
        if (type == PermType.MSG_READ)
            return R.drawable.lib_icon_perm_read_msg;
        if (type == PermType.CALL_LOG_READ)
            return R.drawable.lib_icon_perm_call_log_read;
        if (type == PermType.CALL_LOG_MODIFY)
            return R.drawable.lib_icon_perm_call_log_midify;
        return R.drawable.lib_icon_perm_phone;
    }

    /**
     * 标题
     */
    public String getTitle() {
        // Uses the same order as getIcon. A null type yields the phone-identifier title instead of
        // failing.
        if (type == PermType.CAMERA)
            return "相机权限";
        if (type == PermType.LOCATION)
            return "位置权限";
        if (type == PermType.STORAGE)
            return "储存权限";
        if (type == PermType.RECORD)
            return "录音权限";
        if (type == PermType.CONTACT_READ)
            return "读取联系人权限";
        if (type == PermType.CONTACT_MODIFY)
            return "修改联系人权限";
        if (type == PermType.MSG_READ)
            return "读取短信权限";
        if (type == PermType.CALL_LOG_READ)
            return "读取通话记录权限";
        if (type == PermType.CALL_LOG_MODIFY)
            return "修改通话记录权限";
        return "设备标识权限";
    }

    /**
     * Returns the manifest permission name for the type. For example, STORAGE gives
     * WRITE_EXTERNAL_STORAGE and LOCATION gives ACCESS_FINE_LOCATION, the fine rather than the
     * coarse one. Anything unmatched gives READ_PHONE_STATE.
     */
    public String getPermission() {
        if (type == PermType.CAMERA)
            return "android.permission.CAMERA";
        if (type == PermType.LOCATION)
            return "android.permission.ACCESS_FINE_LOCATION";
        if (type == PermType.STORAGE)
            return "android.permission.WRITE_EXTERNAL_STORAGE";
        if (type == PermType.RECORD)
            return "android.permission.RECORD_AUDIO";
        if (type == PermType.CONTACT_READ)
            return "android.permission.READ_CONTACTS";
        if (type == PermType.CONTACT_MODIFY)
            return "android.permission.WRITE_CONTACTS";
        if (type == PermType.MSG_READ)
            return "android.permission.READ_SMS";
        if (type == PermType.CALL_LOG_READ)
            return "android.permission.READ_CALL_LOG";
        if (type == PermType.CALL_LOG_MODIFY)
            return "android.permission.WRITE_CALL_LOG";
        return "android.permission.READ_PHONE_STATE";
    }

}
