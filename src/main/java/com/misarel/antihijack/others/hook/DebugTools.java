package com.misarel.antihijack.others.hook;

import android.util.Log;

import java.lang.reflect.Field;

public class DebugTools {

    /**
     * Fixed at true, so dump returns at once and throwIfDebug never throws. Setting it false turns
     * every hook failure into a crash.
     */
    private static boolean	releaseMode	= true;

    public static void dump(String tag, Object obj) {
        if (releaseMode) {
            return;
        }

        try {
            Log.e(tag, "dump=>Start: inputObject=" + obj);
            Class<?> clazz = obj.getClass();
            // Walks up to Object so inherited private fields are listed too.
            while (clazz != null) {
                Log.i(tag, "Class#[" + clazz + "]");
                Field[] fields = clazz.getDeclaredFields();
                for (Field field : fields) {
                    field.setAccessible(true);
                    Log.i(tag, " Field#[" + field + "]");
                }

                clazz = clazz.getSuperclass();
            }
            Log.i(tag, "dump=>Success");
        } catch (Exception e) {
            Log.e(tag, "dump=>Error", e);
        }
    }

    /**
     * Rethrows only outside release mode, wrapped unchecked so callers need no throws clause.
     */
    public static void throwIfDebug(Throwable t) {
        if (!releaseMode) {
            throw new RuntimeException("DebugTools", t);
        }
    }

}
