package com.selsaria.tool.util;

import android.graphics.BitmapFactory;

public class LibBitmapUtil {

    public interface Callback {
        void onSize(int width, int height);
    }

    /**
     * 只解码图片边界，得到宽高
     */
    public static void getImageWidthHeight(String path, Callback callback) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        callback.onSize(options.outWidth, options.outHeight);
    }
}
