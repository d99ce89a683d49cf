package com.selsaria.tool.util.easypermissions;

import android.app.Activity;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import java.util.List;

/**
 * 运行时权限申请
 */
public class EasyPermissions {

    public interface PermissionCallbacks {
        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    /**
     * 向 Activity 或 Fragment 发起权限申请
     */
    static void executePermissionsRequest(Object host, String[] perms, int requestCode) {
        if (host instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) host, perms, requestCode);
        } else if (host instanceof Fragment) {
            ((Fragment) host).requestPermissions(perms, requestCode);
        }
    }
}
