/*
 * Downloads an update APK named in an UpdateInfo into the download directory and shows progress on
 * the dialog's update button. When the download finishes, it closes the dialog and passes the file
 * to LibMiscUtils.openAPKFile. getInstance must run before download, because it fills the static
 * dialog, info and button fields that startDownload and its listener read. Each later call
 * replaces those fields, so the most recent dialog and info are the ones used.
 */
package com.selsaria.tool.util;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.selsaria.tool.LibHelper;
import com.selsaria.tool.R;
import com.selsaria.tool.bean.UpdateInfo;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

public class LibUpdateUtil {

    private static LibUpdateUtil instance;
    private static Dialog dialog;
    private static UpdateInfo updateInfo;
    private static TextView btnUpdate;


    public static LibUpdateUtil getInstance(Dialog updateDialog, UpdateInfo info) {
        if (instance == null) {
            instance = new LibUpdateUtil();
        }
        dialog = updateDialog;
        updateInfo = info;
        btnUpdate = dialog.findViewById(R.id.update_now);
        return instance;
    }

    public static void download(Activity activity) {
        startDownload(activity);
    }

    private static void startDownload(Activity activity) {
        // The name is the app name, "V" and the version, e.g. "Foo" and "1.2" give "FooV1.2.apk".
        // The same name builds both the save path and the path handed to the installer, so both
        // point at one file.
        String appPath = LibHelper.getAppName() + "V" + updateInfo.getVersionName() + ".apk";
        btnUpdate.setText("下载中...");
        FileDownloader.getImpl().create(updateInfo.getUrl())
                .setPath(getPath(appPath))
                .setListener(new FileDownloadSampleListener() {

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.progress(task, soFarBytes, totalBytes);
                        int down = 0;
                        // The guard leaves down at 0 while the total is unknown or nothing has
                        // arrived. The float cast avoids integer division: 512 of 2048 bytes gives
                        // 0.25 * 100 = 25.
                        if (soFarBytes > 0 && totalBytes > 0) {
                            down = (int) ((float) soFarBytes / totalBytes * 100);
                        }
                        // Below 1% the button keeps the "下载中..." text set before the download
                        // started.
                        if (down > 0) {
                            btnUpdate.setText("下载中" + down + "%");
                        }
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        super.completed(task);
                        // The dialog closes before the installer opens, so it does not stay over
                        // the install screen.
                        dialog.cancel();
                        LibMiscUtils.openAPKFile(activity,LibMiscUtils.getDownloadPath()+appPath);
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        super.error(task, e);
                        // On failure the dialog also closes, and the user sees a network hint
                        // instead of an install.
                        dialog.cancel();
                        LibUIHelper.showToast("更新失败，请检查网络");
                        //下载失败
                    }
                }).start();
    }

    //下载地址
    public static String getPath(String appPath) {
        return new File(LibMiscUtils.getDownloadPath(), appPath).getAbsolutePath();
    }

}
