package com.selsaria.tool.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.selsaria.tool.LibHelper;

/**
 * 主线程调度
 */
public class LibAppUtils {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static Context getAppContext() {
        return LibHelper.getAppContext();
    }

    public static void runOnUI(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            HANDLER.post(runnable);
        }
    }

    public static void runOnUIDelayed(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }
}
