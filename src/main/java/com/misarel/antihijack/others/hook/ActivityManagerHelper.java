package com.misarel.antihijack.others.hook;

import android.os.Build;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Replaces the process-wide IActivityManager with a proxy, so startActivity and activityDestroyed
 * calls are recorded before they are forwarded unchanged.
 */
public class ActivityManagerHelper {

    /**
     * The API level picks where the instance lives. Every branch reads the current instance, wraps
     * it, and writes the proxy back to the same place. Any failure is logged and swallowed unless
     * DebugTools is out of release mode, so the app keeps running without the hook.
     */
    public static void hookActivityManager() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // IBinder#android.app.ActivityManager.IActivityManagerSingleton; // Since Android Oreo 8.0
                Class<?> cActivityManager = Class.forName("android.app.ActivityManager");
                Field fSingletonObj = cActivityManager.getDeclaredField("IActivityManagerSingleton");
                fSingletonObj.setAccessible(true);
                Object oSingleton = fSingletonObj.get(null);
                // The field holds an anonymous subclass; get and mInstance are declared on its
                // superclass, so both are looked up there.
                Class<?> cSingleton = oSingleton.getClass().getSuperclass();

                Method mGet = cSingleton.getDeclaredMethod("get");
                mGet.setAccessible(true);
                // The proxy must wrap what get returns, because mInstance is overwritten with the
                // proxy right after.
                Object oIAmOriginal = mGet.invoke(oSingleton); // => Origin-IActivityManager

                // 创建 原对象 的 动态代理
                Object dynamicInstance = ActivityManagerWrapper.createProxy(oIAmOriginal);

                // 偷梁换柱
                Field fHookTarget = cSingleton.getDeclaredField("mInstance");
                fHookTarget.setAccessible(true);
                fHookTarget.set(oSingleton, dynamicInstance);

                Log.i("IActivityManagerHelper", "IActivityManager.registerAllExternalApp( Android-Api-Level[" + Build.VERSION.SDK_INT + "]{26-?} ) => Success");
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // 获取 ActivityManagerNative.gDefault
                Class<?> cActivityManagerNative = Class.forName("android.app.ActivityManagerNative");
                Field fSingletonObj = cActivityManagerNative.getDeclaredField("gDefault");
                fSingletonObj.setAccessible(true);
                Object oSingleton = fSingletonObj.get(null);
                Class<?> cSingleton = oSingleton.getClass().getSuperclass();

                Method mGet = cSingleton.getDeclaredMethod("get");
                mGet.setAccessible(true);
                Object oIAmOriginal = mGet.invoke(oSingleton); // => Origin-IActivityManager

                // 创建 原对象 的 动态代理
                Object dynamicInstance = ActivityManagerWrapper.createProxy(oIAmOriginal);

                // 偷梁换柱
                Field fHookTarget = cSingleton.getDeclaredField("mInstance");
                fHookTarget.setAccessible(true);
                fHookTarget.set(oSingleton, dynamicInstance);

                Log.i("IActivityManagerHelper", "IActivityManager.registerAllExternalApp( Android-Api-Level[" + Build.VERSION.SDK_INT + "]{11-25} ) => Success");
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
                // 获取 ActivityManagerNative.getDefault() <IActivityManager>
                Class<?> cActivityManagerNative = Class.forName("android.app.ActivityManagerNative");
                // Here gDefault holds the instance itself rather than a singleton holder, so the
                // proxy goes straight into the static field with a null receiver.
                Method mGetDefault = cActivityManagerNative.getMethod("getDefault");
                mGetDefault.setAccessible(true);
                Object oIAmOriginal = mGetDefault.invoke(null); // => Origin-IActivityManager

                // 创建 原对象 的 动态代理
                Object dynamicInstance = ActivityManagerWrapper.createProxy(oIAmOriginal);

                // 偷梁换柱
                Field fHookTarget = cActivityManagerNative.getDeclaredField("gDefault");
                fHookTarget.setAccessible(true);
                fHookTarget.set(null, dynamicInstance);

                Log.i("IActivityManagerHelper", "IActivityManager.registerAllExternalApp( Android-Api-Level[" + Build.VERSION.SDK_INT + "]{5-10} ) => Success");
            } else {
                Log.i("IActivityManagerHelper", "IActivityManager.registerAllExternalApp( Android-Api-Level[" + Build.VERSION.SDK_INT + "]{?} ) => Ignore");
            }
        } catch (Exception e) {
            Log.e("IActivityManagerHelper", "IActivityManager.registerAllExternalApp( Android-Api-Level[" + Build.VERSION.SDK_INT + "] ) => Error", e);
            DebugTools.throwIfDebug(e);
        } catch (Throwable t) {
            Log.e("IActivityManagerHelper", "IActivityManager.registerAllExternalApp( Android-Api-Level[" + Build.VERSION.SDK_INT + "] ) => Throwable Error", t);
            DebugTools.throwIfDebug(t);
        }
    }

    /**
     * Forwards every call to target unchanged; only the method name is inspected.
     */
    private static class ActivityManagerWrapper implements InvocationHandler {

        private Object target;

        private ActivityManagerWrapper(Object target) {
            this.target = target;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            String action = method.getName();

            // startsWith covers every method whose name begins with startActivity. The stored
            // value is a deadline 3000 ms past elapsedRealtime, e.g. 10000 becomes 13000.
            if (action != null && action.startsWith("startActivity")) {
                Log.i("IActivityManagerHelper", "IActivityManagerWraper.invoke => methodName=" + action);
                WindowClient.setDelayDisabledTime(3000L);
            } else if (action != null && action.startsWith("activityDestroyed")) {
                Log.i("IActivityManagerHelper", "IActivityManagerWraper.invoke => methodName=" + action);
                WindowClient.setAction(action);
            }

            // Method.invoke wraps anything target throws in InvocationTargetException. That is
            // checked and not declared by the interface, so proxy callers see
            // UndeclaredThrowableException.
            return method.invoke(target, args); // Invoke IActivityManager.
        }

        private static Object createProxy(Object origin) throws Exception {
            try {
                // getInterfaces lists only the interfaces the concrete class declares itself, not
                // those inherited from its superclasses.
                Class<?>[] interfaces = origin.getClass().getInterfaces();
                Object dynamicInstance = Proxy.newProxyInstance(ActivityManagerHelper.class.getClassLoader(), interfaces, new ActivityManagerWrapper(origin));
                Log.i("IActivityManagerHelper", "IActivityManagerWraper.create() => Success#{ " + origin.getClass().getName() + " => " + dynamicInstance.getClass().getName() + " }");
                return dynamicInstance;
            } catch (Exception e) {
                throw new Exception("IActivityManagerWraper.create() => Error: " + origin, e);
            }
        }
    }

}
