package com.selsaria.tool.util.easypermissions;

import android.app.DialogFragment;

/**
 * 权限说明对话框（framework Fragment 宿主）
 */
public class RationaleDialogFragment extends DialogFragment {
}
