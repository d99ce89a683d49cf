package com.velvafen.box.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import com.velvafen.box.MyApplication;
import com.velvafen.box.bean.FileFragmentType;
import com.velvafen.box.bean.FileInfo;
import com.selsaria.tool.util.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 文件工具类
 */
public class FileUtil {

    /**
     * 文件扩展名（小写，不含点），没有时为空串
     */
    public static String getFileTypeName(String fileName) {
        if (fileName == null) {
            return StringUtil.EMPTY;
        }
        int index = fileName.lastIndexOf('.');
        return index < 0 ? StringUtil.EMPTY : fileName.substring(index + 1).toLowerCase();
    }

    public static void copyFile(String src, String dst) {
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            copy(in, out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws Exception {
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) > 0) {
            out.write(buffer, 0, len);
        }
    }

    /**
     * 通知媒体库扫描文件
     */
    public static void updateSystemFile(String path) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path)));
        MyApplication.getInstance().sendBroadcast(intent);
    }

    public static void writeFile(String content, String path) {
        try (OutputStream out = new FileOutputStream(path)) {
            out.write(content.getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void deleteDir(String path) {
        File dir = new File(path);
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteDir(file.getAbsolutePath());
                } else {
                    file.delete();
                }
            }
        }
        dir.delete();
    }

    public static String getRootPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * 列出目录：文件夹在前，按名称排序；不含隐藏文件
     */
    public static List<FileInfo> getFileInfoList(String dir) {
        List<FileInfo> dirs = new ArrayList<>();
        List<FileInfo> files = new ArrayList<>();
        File[] list = new File(dir).listFiles();
        if (list == null) {
            return dirs;
        }
        Arrays.sort(list, (a, b) -> a.getName().compareToIgnoreCase(b.getName()));
        for (File file : list) {
            if (file.getName().startsWith(".")) {
                continue;
            }
            FileInfo info = toFileInfo(file);
            if (file.isDirectory()) {
                File[] children = file.listFiles();
                info.setDirectory(true);
                info.setChildCount(children == null ? 0 : children.length);
                dirs.add(info);
            } else {
                files.add(info);
            }
        }
        dirs.addAll(files);
        return dirs;
    }

    /**
     * 扫描入口的各个目录（含子目录）中的文件，按分组排序
     */
    public static List<FileInfo> getAllFileInfoList(FileFragmentType type) {
        List<FileInfo> list = new ArrayList<>();
        for (String path : type.getPaths()) {
            scan(new File(Config.SD_PATH + path), list);
        }
        Collections.sort(list, (a, b) -> a.getGroupType().ordinal() - b.getGroupType().ordinal());
        return list;
    }

    private static void scan(File dir, List<FileInfo> list) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                scan(file, list);
            } else if (file.length() > 0) {
                list.add(toFileInfo(file));
            }
        }
    }

    private static FileInfo toFileInfo(File file) {
        FileInfo info = new FileInfo();
        info.setName(file.getName());
        info.setPath(file.getAbsolutePath());
        info.setSize(file.length());
        info.setLastModifyTime(file.lastModified());
        info.setType(ScanFileUtil.getFileType(file.getName()));
        return info;
    }

    /**
     * 安装包的图标，解析失败返回 null
     */
    public static Drawable getApkIcon(Context context, String apkPath) {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
        if (info == null) {
            return null;
        }
        ApplicationInfo appInfo = info.applicationInfo;
        appInfo.sourceDir = apkPath;
        appInfo.publicSourceDir = apkPath;
        try {
            return appInfo.loadIcon(pm);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 由选择器或录音返回的 Uri 得到文件；无法直接得到路径时复制到缓存目录
     */
    public static File getFileFromUri(Uri uri, Activity activity) {
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        String name = "audio_" + System.currentTimeMillis();
        try (Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int data = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (data >= 0 && StringUtil.isNotEmpty(cursor.getString(data)) && new File(cursor.getString(data)).exists()) {
                    return new File(cursor.getString(data));
                }
                int display = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (display >= 0 && StringUtil.isNotEmpty(cursor.getString(display))) {
                    name = cursor.getString(display);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        File file = new File(activity.getCacheDir(), name);
        try (InputStream in = activity.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            copy(in, out);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }
}
