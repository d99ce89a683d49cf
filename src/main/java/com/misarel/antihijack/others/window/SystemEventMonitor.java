/*
 * Keeps one shared instance that listens for two groups of system broadcasts: the
 * close-system-dialogs broadcast, whose reason extra names the key that caused it, and screen off,
 * screen on and user present. init builds the receivers and filters only when a static flag asks
 * for it, and reset sets that flag again so the next getInstance rebuilds them. The register and
 * unregister methods are synchronized and keep one flag per receiver, so a repeated call does
 * nothing. A short home press or a screen-off broadcast is recorded and passes 3200 ms to
 * WindowClient.setDelayDisabledTime; other actions and reasons are ignored.
 */
package com.misarel.antihijack.others.window;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.misarel.antihijack.others.hook.WindowClient;
import com.misarel.antihijack.others.log.AppLog;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 此类为 单例
 * <p>用户监听系统事件</p>
 */
@SuppressLint("NewApi") public class SystemEventMonitor {

    /**
     * These flags are static while the receivers are instance fields; getInstance always returns
     * the same static instance, so they describe that one instance.
     */
    private static AtomicBoolean initRequired = new AtomicBoolean(true);
    private static AtomicBoolean dialogReceiverRegistered = new AtomicBoolean(false);
    private static AtomicBoolean screenReceiverRegistered = new AtomicBoolean(false);
    private static SystemEventMonitor instance = new SystemEventMonitor();

    private DialogReceiver dialogReceiver;
    private ScreenReceiver screenReceiver;
    private IntentFilter dialogFilter;
    private IntentFilter screenFilter;

    /**
     * true:home pressed;
     */
    private boolean homePressed = false;
    /**
     * true:press power key off;
     */
    private boolean screenOff = false;

    /**
     * Calls init every time, so the first getInstance after reset builds fresh receivers and
     * filters.
     */
    public static SystemEventMonitor getInstance() {
        instance.init();
        return instance;
    }//end func

    /** 初始化成员. */
    public void init() {
        // Only the first call, or the first after reset, creates objects, so unregister later
        // passes the same receiver objects that register passed.
        if (initRequired.get()) {
            dialogReceiver = new DialogReceiver();
            screenReceiver = new ScreenReceiver();
            dialogFilter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
            screenFilter = new IntentFilter("android.intent.action.SCREEN_OFF");
            // SCREEN_ON and USER_PRESENT are delivered too but lead to no action in
            // dispatchIntent.
            screenFilter.addAction("android.intent.action.SCREEN_ON");
            screenFilter.addAction("android.intent.action.USER_PRESENT");

            homePressed = false;
            screenOff = false;
            initRequired.set(false);
        }
    }//end func

    /** 注册 Receiver - 监控按下 home 按键. */
    public synchronized void registerDialogReceiver(Context context) {
        if (!dialogReceiverRegistered.get()) {
            try {
                context.registerReceiver(dialogReceiver, dialogFilter);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The flag is set even if registration threw, so later calls do not try again until
            // unregister clears it.
            dialogReceiverRegistered.set(true);
        }
    }//end func

    /** 注册 Receiver - 监控按下手机电源锁. */
    public synchronized void registerScreenReceiver(Context context) {
        if (!screenReceiverRegistered.get()) {
            try {
                context.registerReceiver(screenReceiver, screenFilter);
            } catch (Exception e) {
                e.printStackTrace();
            }
            screenReceiverRegistered.set(true);
        }
    }//end func

    /** 撤销观察 Receiver. */
    public synchronized void unregisterDialogReceiver(Context context) {
        if (dialogReceiverRegistered.get()) {
            try {
                context.unregisterReceiver(dialogReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Clearing the recorded press with the flag means a later registration starts with no
            // press recorded.
            homePressed = false;
            dialogReceiverRegistered.set(false);
        }
    }//end func

    /** 撤销观察 Receiver. */
    public synchronized void unregisterScreenReceiver(Context context) {
        if (screenReceiverRegistered.get()) {
            try {
                context.unregisterReceiver(screenReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }

            screenOff = false;
            screenReceiverRegistered.set(false);
        }
    }//end func

    /**
     * Drops the receivers without unregistering them or clearing the registered flags, so the
     * unregister methods need to run first while they still hold the objects that were registered.
     */
    public void reset() {
        dialogReceiver = null;
        screenReceiver = null;
        dialogFilter = null;
        screenFilter = null;

        homePressed = false;
        screenOff = false;
        initRequired.set(true);
    }//end func

    // ============================================ implements ============================================

    class DialogReceiver extends BroadcastReceiver {

        /**
         * Both receivers feed the same dispatchIntent, so which one delivered a broadcast makes no
         * difference.
         */
        @Override public void onReceive(Context context, Intent intent) {
            dispatchIntent(intent);
        }

    }//end class

    class ScreenReceiver extends BroadcastReceiver {

        @Override public void onReceive(Context context, Intent intent) {
            dispatchIntent(intent);
        }

    }//end class

    /** 处理观察到的 Intent . */
    private void dispatchIntent(Intent intent) {
        String intentAction = intent.getAction();
        String reason;
        // The null check comes first so a broadcast without an action is ignored rather than
        // failing.
        if (intentAction != null && intentAction.equals("android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
            // 监听Home键
            reason = intent.getStringExtra("reason");
            handleReason(reason);
        } else if (intentAction != null && intentAction.equals(Intent.ACTION_SCREEN_OFF)) {
            // 监听按下Power键--锁屏
            AppLog.info("MisarelBroadcastListener", "SCREEN OFF");
            // A screen-off broadcast gets the same 3200 ms call as a short home press.
            screenOff = true;
            WindowClient.setDelayDisabledTime(3200L);
        }

    }//end func

    /** 处理信息. */
    private void handleReason(String reason) {
        AppLog.info("MisarelBroadcastListener", "reason:" + reason);
        // Returning on null or empty matters because a switch on a null String throws
        // NullPointerException.
        if (TextUtils.isEmpty(reason)) {
            return;
        }

        // Only "homekey" acts; "recentapps", "assist" and any other reason fall through with no
        // effect.
        switch (reason) {
            case "homekey": // 短按Home键
                homePressed = true;
                AppLog.info("MisarelBroadcastListener", "dispatchPress");
                WindowClient.setDelayDisabledTime(3200L);
                break;
            case "recentapps": // 长按Home键 或者 activity切换键
                break;
            case "assist":
                break;
        }
    }//end func

}//end class
