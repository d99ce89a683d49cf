package com.selsaria.tool.util.easypermissions;

import android.content.DialogInterface;

import java.util.Arrays;

/**
 * Click listener for dialogs displayed by {@link EasyPermissions}.
 */
class RationaleDialogClickListener implements DialogInterface.OnClickListener {

    private Object mHost;
    private EasyPermissions.PermissionCallbacks mCallbacks;
    private RationaleDialogConfig mConfig;

    RationaleDialogClickListener(RationaleDialogFragmentCompat compatDialogFragment,
                                 RationaleDialogConfig config, EasyPermissions.PermissionCallbacks callbacks) {
        // Prefer the parent fragment as host so the request is made through that fragment when the
        // dialog is nested in one; otherwise use the activity.
        mHost = (compatDialogFragment.getParentFragment() != null)
                ? compatDialogFragment.getParentFragment() : compatDialogFragment.getActivity();
        mConfig = config;
        mCallbacks = callbacks;
    }

    RationaleDialogClickListener(RationaleDialogFragment dialogFragment,
                                 RationaleDialogConfig config, EasyPermissions.PermissionCallbacks callbacks) {
        mHost = dialogFragment.getActivity();
        mConfig = config;
        mCallbacks = callbacks;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Act based on which button was clicked: only the positive button requests the permissions
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // Any button other than positive, including a neutral one, is treated as a denial
            // below.
            EasyPermissions.executePermissionsRequest(mHost, mConfig.permissions, mConfig.requestCode);
        } else {
            // User clicked 'No'
            notifyPermissionDenied();
        }
    }

    /**
     * Call {@link EasyPermissions.PermissionCallbacks#onPermissionsDenied(int, java.util.List)} after user
     * denies permissions by rejecting the rationale.
     */
    private void notifyPermissionDenied() {
        // Callbacks may be null; then rejecting the rationale reports nothing.
        if (mCallbacks != null) {
            mCallbacks.onPermissionsDenied(mConfig.requestCode, Arrays.asList(mConfig.permissions));
        }
    }
}
