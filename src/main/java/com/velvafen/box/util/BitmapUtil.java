/*
 * Static helpers that free bitmaps, write them to JPEG files and insert images into the system
 * gallery through MediaStore, followed by a media scan.
 */
package com.velvafen.box.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.provider.MediaStore;

import com.velvafen.box.bean.FileInfo;
import com.selsaria.tool.util.StringUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {
    /**
     * 回收Bitmap内存，判断是否被回收，没有回收就recycle();
     */
    public static void recycledBitmap(Bitmap bitmap) {
        // Any Throwable is caught and printed, so callers never see a failure from recycling.
        try {
            if (bitmap != null && !bitmap.isRecycled()) {
                // 回收
                bitmap.recycle();
                // Asks the VM to run garbage collection after the recycle; this is only a request.
                System.gc();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 将bitmap保存为JPEG
     */
    public static boolean saveBitmap(Bitmap bitmap, File jpegSaveFile) {
        // A null bitmap returns false before any file is created.
        if (bitmap == null)
            return false;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(jpegSaveFile);
            // Quality 100 is the highest JPEG setting. The boolean from compress is ignored, so
            // true means only that no exception was thrown.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only when writing threw an exception.
        return false;
    }

    /**
     * 回收bitmapDrawable
     */
    public static void recycledBitmapDrawable(BitmapDrawable bitmapDrawable) {
        // The drawable itself is dereferenced, so it must not be null; a null bitmap inside it is
        // handled by recycledBitmap.
        recycledBitmap(bitmapDrawable.getBitmap());
    }

    public static void saveToAlbum(Context context, Bitmap bitmap) {
        // 把文件插入到系统图库
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(),
                bitmap, StringUtil.EMPTY, StringUtil.EMPTY);
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    public static boolean saveToAlbum(Context context, FileInfo fileInfo) {
        // 把文件插入到系统图库
        try {
            // Same as above, but it reads the image from the file path and uses the file name as
            // the title; a FileNotFoundException returns false.
            String path = MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    fileInfo.getPath(), fileInfo.getName(), StringUtil.EMPTY);
            MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }
}
