package com.selsaria.tool.util.easypermissions;

import androidx.appcompat.app.AppCompatDialogFragment;

/**
 * 权限说明对话框（androidx Fragment 宿主）
 */
public class RationaleDialogFragmentCompat extends AppCompatDialogFragment {
}
