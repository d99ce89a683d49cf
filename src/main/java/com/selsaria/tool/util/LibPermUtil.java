/*
 * Finds which requested runtime permissions are still missing and asks the system for them from an
 * activity or a fragment. getPermList turns Perm objects into the names not yet granted, and that
 * list is what the requestPermissions overloads expect. hasPermissions checks a single permission
 * against the application context.
 */
package com.selsaria.tool.util;

import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.selsaria.tool.LibHelper;
import com.selsaria.tool.bean.Perm;

import java.util.ArrayList;
import java.util.List;

/**
 * 类 名 称：LibPermUtil
 * 功能描述：申请运行时权限工具类
 */
public class LibPermUtil {

    /**
     * 获取未被允许的集合
     */
    public static List<String> getPermList(FragmentActivity activity, List<Perm> permission) {
        List<String> permList = new ArrayList<>();

        // Below API 23 permissions are granted at install time, so the loop is skipped and an
        // empty list is returned. On newer versions each ungranted permission is added in input
        // order, with duplicates kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (Perm data : permission) {
                if (activity.checkSelfPermission(data.getPermission()) != PackageManager.PERMISSION_GRANTED) {
                    permList.add(data.getPermission());
                }
            }
        }
        return permList;
    }

    public static void requestPermissions(FragmentActivity activity, List<String> permList, int requestCode) {
        // The list is copied into a sized array because the platform call takes String[]. The
        // result arrives later in the activity's onRequestPermissionsResult with the same
        // requestCode.
        String[] permissions = new String[permList.size()];
        permList.toArray(permissions);
        activity.requestPermissions(permissions, requestCode);
    }

    public static void requestPermissions(Fragment fragment, List<String> permList, int requestCode) {
        String[] permissions = new String[permList.size()];
        permList.toArray(permissions);
        // Requesting through the fragment delivers the result to the fragment's own
        // onRequestPermissionsResult rather than the host activity's.
        fragment.requestPermissions(permissions, requestCode);
    }

    /**
     * 验证权限是否被允许
     */
    public static boolean hasPermissions(String permissions) {
        // Uses the application context, so no activity is needed, and unlike getPermList it is not
        // limited to API 23 and above.
        return (ActivityCompat.checkSelfPermission(LibHelper.getAppContext(), permissions) == PackageManager.PERMISSION_GRANTED);
    }
}
