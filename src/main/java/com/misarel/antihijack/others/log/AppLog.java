package com.misarel.antihijack.others.log;

import android.util.Log;

public final class AppLog {

    private static boolean	forceLog	= false;

    public static void info(String tag, String msg) {
        if (isLoggable(tag, Log.INFO)) {
            Log.i(tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        if (isLoggable(tag, Log.WARN)) {
            Log.w(tag, msg);
        }
    }

    public static void warn(String tag, String msg, Throwable tr) {
        if (isLoggable(tag, Log.WARN)) {
            Log.w(tag, msg, tr);
        }
    }

    public static void error(String tag, String msg) {
        if (isLoggable(tag, Log.ERROR)) {
            Log.e(tag, msg);
        }
    }

    public static void error(String tag, String msg, Throwable tr) {
        if (isLoggable(tag, Log.ERROR)) {
            Log.e(tag, msg, tr);
        }
    }

    /**
     * forceLog overrides the level check. Until SdkConfig has loaded, logLevel is 0 and every
     * level passes.
     */
    private static boolean isLoggable(String tag, int level) {
        return SdkConfig.isLoggable(level) || forceLog;
    }

}
