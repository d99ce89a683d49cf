package com.selsaria.tool.Interface;

/**
 * 协议弹窗：同意后申请权限，或权限已齐全
 */
public interface LibPermClickListener {
    void onAgree();

    void onPermComplete();
}
