/*
 * Detects whether the app is debuggable, has a debugger attached, or is being traced by another
 * process, and shuts the app down when any of these holds. checkDebuggableInNotDebugModel is the
 * entry point. Outside debug mode it checks the manifest debuggable flag once, then starts a
 * background thread that polls every 300 ms. In every mode it also runs one trace check.
 * isUnderTraced reads the process status file under /proc, and exit shows a toast, asks the
 * application to exit, then ends the VM.
 */
package com.selsaria.tool.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Debug;
import android.util.Log;
import android.widget.Toast;

import com.selsaria.tool.LibApplication;
import com.selsaria.tool.LibHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Locale;

public class DebuggerUtils {
    /***
     * 用于判断是否处于调试状态
     * */
    public static boolean isDebuggable(Context context) {
        boolean debuggable = false;
        try {
            // The manifest flags are tested as a bit mask; any exception leaves the result false,
            // so a failed lookup counts as not debuggable.
            if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                debuggable = true;
            }
        } catch (Exception ignored) {
        }
        return debuggable;
    }

    public static void checkDebuggableInNotDebugModel(LibApplication application) {
        boolean isDebug = LibHelper.isDebug();
        if (!isDebug) {
            if (isDebuggable(application)) {
                exit(application, "已被动态调试");
            }
            // The polling thread runs until the process ends. The outer loop restarts polling
            // after an interrupted sleep, so an interrupt never stops the checks.
            new Thread(() -> {
                while (true) {
                    try {
                        while (true) {
                            Thread.sleep(300);
                            if (Debug.isDebuggerConnected()) {
                                exit(application, "已被动态调试");
                            }
                            if (isUnderTraced()) {
                                exit(application, "已被其他恶意进程跟踪");
                            }
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

            }, "SafeGuardThread").start();
        }
        // This check sits outside the LibHelper.isDebug() branch, so tracing is checked once even
        // in debug mode.
        if (isUnderTraced()) {
            exit(application, "已被其他恶意进程跟踪");
        }
    }

    /**
     * 读取proc文件中的TracerPid判断是否被其他进程跟踪
     */
    private static boolean isUnderTraced() {
        Log.d("DebuggerUtils", "isUnderTraced");
        int pid = android.os.Process.myPid();
        String filePath = String.format(Locale.US, "/proc/%d/status", pid);
        File statusFile = new File(filePath);
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(statusFile));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.contains("TracerPid")) {
                    // A line such as "TracerPid:\t1234" splits into two parts, and the value is
                    // trimmed and parsed. Any nonzero pid means a tracer is attached, while a read
                    // or parse failure yields false.
                    String[] kv = line.split(":");
                    if (kv.length == 2) {
                        int tracePid = Integer.parseInt(kv[1].trim());
                        if (tracePid != 0) {
                            return true;
                        }
                    }
                }
            }
            reader.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    private static void exit(LibApplication application, String res) {
        // The toast is posted first, then exitApp runs, then System.exit(0) ends the process with
        // status 0.
        Toast.makeText(application, res, Toast.LENGTH_SHORT).show();
        application.exitApp();
        System.exit(0);
    }

}
