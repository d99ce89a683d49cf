package com.selsaria.tool.util.easypermissions;

/**
 * 权限说明对话框的配置
 */
class RationaleDialogConfig {
    String[] permissions;
    int requestCode;
}
