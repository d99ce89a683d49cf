package com.selsaria.tool.util;

import android.util.Log;

import com.selsaria.tool.LibHelper;

public class LibLogUtil {
    private static final String TAG = "LibLog";

    public static void i(String msg) {
        if (LibHelper.isDebug()) {
            Log.i(TAG, msg);
        }
    }

    public static void log(Throwable e) {
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
