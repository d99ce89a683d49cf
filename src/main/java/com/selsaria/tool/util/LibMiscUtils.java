package com.selsaria.tool.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import com.selsaria.tool.LibHelper;

import java.io.File;

/**
 * 杂项工具：网络、安装包、应用市场、渠道与版本
 */
public class LibMiscUtils {
    /**
     * 申请"安装未知应用"权限的请求码，页面在 onActivityResult 中重新打开安装包
     */
    public static final int REQUEST_INSTALL = 11111;

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean hasInstallApp(String pkg) {
        try {
            LibHelper.getAppContext().getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static Intent getIntentByPackageName(Context context, String pkg) {
        return context.getPackageManager().getLaunchIntentForPackage(pkg);
    }

    /**
     * 打开应用市场的本应用详情页
     */
    public static void openMarket(Activity activity) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LibUIHelper.showToast("未找到应用市场");
        }
    }

    /**
     * 安装apk；没有安装未知应用权限时先去开启（回到页面的 onActivityResult(11111)）
     */
    public static void openAPKFile(Context context, String path) {
        File file = new File(path);
        if (!file.exists()) {
            LibUIHelper.showToast("安装包不存在");
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !context.getPackageManager().canRequestPackageInstalls()
                && context instanceof Activity) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + context.getPackageName()));
            ((Activity) context).startActivityForResult(intent, REQUEST_INSTALL);
            return;
        }
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /**
     * 下载目录（以"/"结尾）：外部存储下 .<plf>_do_not_delete/d/
     */
    public static String getDownloadPath() {
        String path = Environment.getExternalStorageDirectory() + "/." + LibHelper.getPlf() + "_do_not_delete/d/";
        new File(path).mkdirs();
        return path;
    }

    public static String getDiskCachePath() {
        Context context = LibHelper.getAppContext();
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        return dir.getAbsolutePath();
    }

    /**
     * 友盟渠道：清单 meta-data UMENG_CHANNEL
     */
    public static String getUmengChannel() {
        try {
            Context context = LibHelper.getAppContext();
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.getString("UMENG_CHANNEL") != null) {
                return info.metaData.getString("UMENG_CHANNEL");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return StringUtil.EMPTY;
    }

    public static boolean isHwChannel() {
        return "huawei".equalsIgnoreCase(getUmengChannel());
    }

    public static int getVersionCode() {
        try {
            Context context = LibHelper.getAppContext();
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
