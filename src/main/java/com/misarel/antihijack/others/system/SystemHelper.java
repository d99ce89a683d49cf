package com.misarel.antihijack.others.system;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;

import java.lang.reflect.Method;

import com.misarel.antihijack.others.log.AppLog;

public class SystemHelper {

    public static CharSequence getAppLabel(Context context) {
        ApplicationInfo appInfo = context.getApplicationInfo();
        PackageManager pm = context.getPackageManager();
        return appInfo.loadLabel(pm);
    }

    public static boolean checkOverlayPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean result = Settings.canDrawOverlays(context);
            // Logged through AppLog.error so it shows at any configured level, since the level is
            // capped at WARN.
            AppLog.error("SysHelper", "checkOpApi23=>Settings.canDrawOverlays(), result=" + result);
            return result;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return checkOpApi19(context);
        }

        return checkOpApi14(context);
    }

    private static boolean checkOpApi19(Context context) {
        try {
            AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            Method checkOpMethod = appOps.getClass().getDeclaredMethod("checkOp", int.class, int.class, String.class);
            // checkOp is reached by reflection, with the op code 24 as given. Outside a binder
            // call, getCallingUid is this process's own uid. Any failure, including a missing
            // method, gives false.
            Object result = checkOpMethod.invoke(appOps, 24, Binder.getCallingUid(), context.getPackageName());
            // A non-Integer result throws here and ends in the catch, which gives false.
            int isAllowNum = (Integer) result;
            AppLog.error("SysHelper", "checkOpApi19=>isAllowNum=" + isAllowNum + "; AppOpsManager.MODE_ALLOWED=" + AppOpsManager.MODE_ALLOWED);

            if (isAllowNum == AppOpsManager.MODE_ALLOWED) {
                return true;
            }
        } catch (Exception e) {
            AppLog.error("SysHelper", "checkOpApi19=>Error", e);
        }

        return false;
    }

    private static boolean checkOpApi14(Context context) {
        // The brand is compared without regard to case.
        String xiaomiName = "Xiaomi";
        String brandName = Build.BRAND;
        if (xiaomiName.equalsIgnoreCase(brandName)) {
            // For the brand in xiaomiName the answer comes from one bit of ApplicationInfo.flags.
            // Every other brand below API 19 is reported as allowed.
            boolean result = ((context.getApplicationInfo().flags & 0x8000000) == 0x8000000);
            AppLog.error("SysHelper", "checkOpApi14=>[" + xiaomiName + "], result=" + result);
            return result;
        }

        AppLog.error("SysHelper", "checkOpApi14=>[" + brandName + "], result=true");
        return true;
    }

    /**
     * Reads the property through SystemProperties.get by reflection; the Class receiver is ignored
     * because the method is static. Any failure, including Errors, returns "".
     */
    public static String getEmuiVersion() {
        try {
            final String className = "android.os.SystemProperties";
            final String methodGetName = "get";
            final String propertiesKey = "ro.build.version.emui";

            Class<?> clazz = Class.forName(className);
            Method methodGet = clazz.getDeclaredMethod(methodGetName, String.class);
            return (String) methodGet.invoke(clazz, propertiesKey);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
        return "";
    }
}
