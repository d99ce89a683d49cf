package com.misarel.antihijack.others.hook;

import android.content.ContentValues;
import android.content.Context;
import android.os.Process;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;

import com.misarel.antihijack.others.log.AppLog;
import com.misarel.antihijack.others.window.SettingsUri;

public final class WindowClient {

    /**
     * Null until WindowMonitor.initialize sets it. Writes made before that pass a null context.
     */
    protected static Context	appContext		= null;
    /**
     * Fixed at class load. E.g. pid 1234 and key "abc" give "P1234_abc", so keys from different
     * processes differ.
     */
    private static String	processPrefix	= "P" + Process.myPid() + "_";

    // <Boolean> WindowAlive
    // <Boolean> WindowFocused
    // <Boolean> MessageEnabled
    // <Long> DisabledRealtime
    // <String> action='activityDestroyed*'
    protected static void setWindowStatus(String key, Boolean alive, Boolean focus, Boolean messageEnabled) {
        // Null flags are left out of the ContentValues, so only the given ones are written.
        key = processPrefix + key;
        ContentValues windowsStatus = new ContentValues();
        if (alive != null) {
            windowsStatus.put("WindowAlive", alive);
        }
        if (focus != null) {
            windowsStatus.put("WindowFocused", focus);
        }
        if (messageEnabled != null) {
            windowsStatus.put("MessageEnabled", messageEnabled);
        }
        AppLog.info("WindowClient", "setWindowStatus#Window{" + key + "}=>{" + windowsStatus + "}");
        SettingsUri.WindowSettings.put(appContext, key, windowsStatus);
    }

    /**
     * Stores an absolute elapsedRealtime deadline, not a duration: 3000 at elapsed 50000 stores
     * 53000. Null is written as null.
     */
    public static void setDelayDisabledTime(Long delayMillisec) {
        if (delayMillisec != null) {
            delayMillisec = SystemClock.elapsedRealtime() + delayMillisec;
        }
        SettingsUri.SystemSettings.put(appContext, "DisabledRealtime", delayMillisec);
        AppLog.info("WindowClient", "setDelayDisabledTime#targetTime=>" + delayMillisec);
    }

    public static void setAction(String action) {
        SettingsUri.SystemSettings.put(appContext, "action", action);
    }

    // Stores the MessageEnabled flag for the window of the given Window's decor view
    public static void setMessageEnabled(final Window window, final boolean messageEnabled) {
        final View view = window.getDecorView();
        if (null == view) {
            return;
        }

        // The token is read inside the posted runnable, not now. A null token would make the key
        // "null".
        view.post(new Runnable() {

            @Override
            public void run() {
                String key = "" + view.getWindowToken();
                setWindowStatus(key, null, null, messageEnabled);
            }
        });
    }

}
