package com.misarel.antihijack.others.hook;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.HashMap;

/**
 * Swaps the process's IWindowSession for a proxy that records window add and remove, and hooks
 * each added window's handler to record focus changes.
 */
public class WindowMonitor {

    private static boolean	messageEnabled;

    /**
     * Only the first call does anything. appContext is set before hooking, so a later call returns
     * true without re-hooking or changing messageEnabled, even if the first hook failed. Only that
     * first failing call returns false.
     */
    public static boolean initialize(Context context, boolean messageEnabled) {
        try {
            if (WindowClient.appContext != null) {
                return true;
            }

            WindowClient.appContext = context.getApplicationContext();
            // Read on every later window add, so it applies to the whole process, not per window.
            WindowMonitor.messageEnabled = messageEnabled;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Class<?> cWindowManagerGlobal = Class.forName("android.view.WindowManagerGlobal");

                Object iWindowSessionObj = null;
                // Only API 17 takes a Looper argument here.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    Method mWindowSession = cWindowManagerGlobal.getDeclaredMethod("getWindowSession", Looper.class);
                    mWindowSession.setAccessible(true);
                    iWindowSessionObj = mWindowSession.invoke(null, WindowClient.appContext.getMainLooper());
                } else {
                    Method mWindowSession = cWindowManagerGlobal.getDeclaredMethod("getWindowSession");
                    mWindowSession.setAccessible(true);
                    iWindowSessionObj = mWindowSession.invoke(null);
                }

                // The proxy wraps what getWindowSession returned, then replaces the static field,
                // so later lookups through that field get the proxy.
                Field fHookTarget = cWindowManagerGlobal.getDeclaredField("sWindowSession");
                fHookTarget.setAccessible(true);
                Object iWindowSessionHooker = WindowSessionWrapper.createProxy(iWindowSessionObj);
                fHookTarget.set(null, iWindowSessionHooker);
                Log.i("WindowMonitor", "WindowMonitor.initailise( Android-Api-Level[" + Build.VERSION.SDK_INT + "]{17-?} ) => Success");
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                // For API 14 to 16 the session sits on ViewRootImpl; below that the class is
                // ViewRoot.
                Class<?> cViewRootImpl = Class.forName("android.view.ViewRootImpl");
                Method mWindowSession = cViewRootImpl.getDeclaredMethod("getWindowSession", Looper.class);
                mWindowSession.setAccessible(true);
                Object iWindowSessionObj = mWindowSession.invoke(null, WindowClient.appContext.getMainLooper());
                Field fHookTarget = cViewRootImpl.getDeclaredField("sWindowSession");
                fHookTarget.setAccessible(true);
                Object iWindowSessionHooker = WindowSessionWrapper.createProxy(iWindowSessionObj);
                fHookTarget.set(null, iWindowSessionHooker);
                Log.i("WindowMonitor", "WindowMonitor.initailise( Android-Api-Level[" + Build.VERSION.SDK_INT + "]{14-16} ) => Success");
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
                Class<?> cViewRootImpl = Class.forName("android.view.ViewRoot");
                Method mWindowSession = cViewRootImpl.getDeclaredMethod("getWindowSession", Looper.class);
                mWindowSession.setAccessible(true);
                Object iWindowSessionObj = mWindowSession.invoke(null, WindowClient.appContext.getMainLooper());
                Field fHookTarget = cViewRootImpl.getDeclaredField("sWindowSession");
                fHookTarget.setAccessible(true);
                Object iWindowSessionHooker = WindowSessionWrapper.createProxy(iWindowSessionObj);
                fHookTarget.set(null, iWindowSessionHooker);
                Log.i("WindowMonitor", "WindowMonitor.initailise( Android-Api-Level[" + Build.VERSION.SDK_INT + "]{5-13} ) => Success");
            } else {
                Log.i("WindowMonitor", "WindowMonitor.initailise( Android-Api-Level[" + Build.VERSION.SDK_INT + "]{?} ) => Ignore");
            }

            // Also reached below API 5, where nothing is hooked.
            return true;
        } catch (Exception e) {
            Log.e("WindowMonitor", "WindowMonitor.initailise( api=" + Build.VERSION.SDK_INT + " ) => Error", e);
            DebugTools.throwIfDebug(e);
            return false;
        }
    }

    private static class WindowSessionWrapper implements InvocationHandler {

        private Object	iWindowSession;

        private WindowSessionWrapper(Object iWindowSession) {
            this.iWindowSession = iWindowSession;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            Object window = null;

            // Only calls with a non-null first argument are recorded. Its string form is the
            // status key, so add, remove and focus updates must see the same object.
            if (args != null && args.length > 0) {
                window = args[0];
            }

            String methodName = method.getName();
            // matches tests the whole name. "add.*" covers every add variant, while "remove"
            // matches only that exact name.
            if (null != window && methodName != null && methodName.matches("add.*")) {
                Log.i("WindowMonitor", "WindowSessionWraper.invoke() => add{ " + window + " }");
                // An add writes null over any startActivity deadline. New windows are stored as
                // unfocused; focus comes later from the handler hook.
                WindowClient.setDelayDisabledTime(null);
                WindowClient.setWindowStatus("" + window, true, false, messageEnabled);
                // Hooked before the call is forwarded to the real session.
                WindowHolder.hookViewRoot(args[0]);
            } else if (null != window && methodName != null && methodName.matches("remove")) {
                Log.i("WindowMonitor", "WindowSessionWraper.invoke() => remove{ " + args[0] + " }");
                WindowClient.setWindowStatus("" + window, false, null, null);
            }

            return method.invoke(iWindowSession, args);
        }

        private static Object createProxy(Object origin) throws Exception {
            try {
                Class<?>[] interfaces = origin.getClass().getInterfaces();
                Object dynamicInstance = Proxy.newProxyInstance(WindowMonitor.class.getClassLoader(), interfaces, new WindowSessionWrapper(origin));
                Log.i("WindowMonitor", "WindowSessionWraper.create() => Success#{ " + origin.getClass().getName() + " => " + dynamicInstance.getClass().getName() + " }");
                return dynamicInstance;
            } catch (Exception e) {
                throw new Exception("WindowSessionWraper.create() => Error: " + origin, e);
            }
        }
    }

    /**
     * The static fields are resolved once per process and shared by every window.
     */
    public static class WindowHolder {

        public final Object								viewRootWrapper;
        public final Object								viewRoot;
        public static HashMap<Integer, String>			actionNames				= new HashMap<Integer, String>();
        public static int								windowFocusChanged		= Integer.MAX_VALUE;
        public static Field								viewRootField			= null;
        public static Field								handlerField			= null;
        public static Field								handlerCallbackField	= null;
        public static Field								upcomingFocusField		= null;

        private static void resolveFields() throws Exception {
            // handlerCallbackField serves as the done marker: once it is set, this method returns
            // at once.
            if (handlerCallbackField != null) {
                return;
            }

            handlerCallbackField = Handler.class.getDeclaredField("mCallback");
            if (handlerCallbackField == null) {
                throw new Exception("IWindowHolder => Error: Can't find Field[mCallback] in Class[" + Handler.class + "]");
            } else {
                Log.i("WindowMonitor", "IWindowHolder => Success: Find Field[ " + handlerCallbackField + " ]");
                handlerCallbackField.setAccessible(true);
            }

            Class<?> clazz = null;
            Class<?> clazzW = null;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                clazz = Class.forName("android.view.ViewRootImpl");
                clazzW = Class.forName("android.view.ViewRootImpl$W");
            } else {
                clazz = Class.forName("android.view.ViewRoot");
                clazzW = Class.forName("android.view.ViewRoot$W");
            }

            Field[] fields = clazz.getDeclaredFields();
            for (Field field : fields) {
                String name = field.getName();
                if ("mUpcomingWindowFocus".equals(name) && field.getType() == boolean.class) {
                    Log.i("WindowMonitor", "IWindowHolder => Success: Find Field[ " + field + " ]");
                    field.setAccessible(true);
                    upcomingFocusField = field;
                } else if ("mHandler".equals(name) && Handler.class.isAssignableFrom(field.getType())) {
                    Log.i("WindowMonitor", "IWindowHolder => Success: Find Field[ " + field + " ]");
                    field.setAccessible(true);
                    handlerField = field;
                } else if (Modifier.isStatic(field.getModifiers()) && field.getType() == int.class && field.getName().contains("WINDOW_FOCUS_CHANGED")) {
                    Log.i("WindowMonitor", "IWindowHolder => Success: Find Field[ " + field + " ]");
                    field.setAccessible(true);
                    windowFocusChanged = field.getInt(null);
                    actionNames.put(windowFocusChanged, field.getName());
                }
            }

            // Without this constant no focus message can be recognised, so resolution fails.
            if (windowFocusChanged == Integer.MAX_VALUE) {
                throw new Exception("IWindowHolder => Error: Can't find Field[WINDOW_FOCUS_CHANGED] in Class[" + clazz + "]");
            }

            // W keeps a weak reference back to its view root
            Field[] fieldsW = clazzW.getDeclaredFields();
            for (Field field : fieldsW) {
                String name = field.getName();
                // The field's name differs between versions; either is accepted.
                if (TextUtils.equals(name, "mViewRoot") || TextUtils.equals(name, "mViewAncestor")) {
                    Log.i("WindowMonitor", "IWindowHolder => Success: Find Field[ " + field + " ]");
                    field.setAccessible(true);
                    viewRootField = field;
                }
            }

            if (viewRootField == null) {
                throw new Exception("IWindowHolder => Error: Can't find Field[mViewRoot/mViewAncestor] in Class[" + clazzW + "]");
            }
        }

        /**
         * Wraps the existing Handler.Callback instead of replacing it, so the original still runs
         * after the focus is recorded. On failure the window just stays unrecorded.
         */
        public static void hookViewRoot(Object viewRootWrapper) {
            try {
                resolveFields();

                WindowHolder windowHolder = new WindowHolder(viewRootWrapper);
                Handler handlerCallback = windowHolder.getHandler();
                // May be null; HandlerWrapper then returns false and the Handler falls through to
                // its own handleMessage.
                Handler.Callback callbackOriginal = (Handler.Callback) handlerCallbackField.get(handlerCallback);
                Handler.Callback callbackWrapper = new HandlerWrapper(windowHolder, callbackOriginal);
                handlerCallbackField.set(handlerCallback, callbackWrapper);
            } catch (Exception e) {
                Log.e("WindowMonitor", "WindowMonitor.hookViewRoot => Error", e);
                DebugTools.throwIfDebug(e);
            }
        }

        /**
         * viewRootWrapper is reached through its WeakReference field, and the view root behind it
         * must still be alive.
         */
        public WindowHolder(Object viewRootWrapper) throws Exception {
            DebugTools.dump("IWindowHolder", viewRootWrapper);

            this.viewRootWrapper = viewRootWrapper;

            Object weakReference = viewRootField.get(viewRootWrapper);
            this.viewRoot = ((WeakReference<?>) weakReference).get();
            if (this.viewRoot == null) {
                throw new Exception("The value of WeakReference<" + viewRootField + "> is NULL => " + viewRootWrapper);
            }
        }

        public Handler getHandler() throws Exception {
            Handler handler = null;
            // A view root that is itself a Handler is used directly; otherwise the mHandler field
            // from resolveFields is read.
            if (this.viewRoot instanceof Handler) {
                handler = (Handler) this.viewRoot;
            } else {
                if (handlerField == null) {
                    throw new Exception("Cann't find Handler from [" + this.viewRoot + "]");
                }
                handler = (Handler) handlerField.get(this.viewRoot);
            }

            return handler;
        }

        /**
         * Prefers the view root's pending focus flag over the message. Falls back to the given
         * value when that field is absent or unreadable.
         */
        public boolean isWindowFocused(boolean oldFocused) {
            try {
                if (upcomingFocusField == null) {
                    return oldFocused;
                } else {
                    Boolean boolObj = (Boolean) upcomingFocusField.get(this.viewRoot);
                    return boolObj == null ? false : boolObj;
                }
            } catch (Exception e) {
                Log.e("WindowMonitor", "HandlerWraper.isWindowFocus => Error", e);
                return oldFocused;
            }
        }
    }

    public static class HandlerWrapper implements Handler.Callback {

        private Handler.Callback	delegate;
        private WindowHolder		holder;

        public HandlerWrapper(WindowHolder holder, Handler.Callback callback) {
            this.delegate = callback;
            this.holder = holder;
        }

        @Override
        public boolean handleMessage(Message msg) {
            Log.e("WindowMonitor", "HandlerWraper.handleMessage => Action=" + WindowHolder.actionNames.get(msg.what));
            if (WindowHolder.windowFocusChanged == msg.what) {
                // arg1 is read as the focus flag, 1 meaning focused, and is used only as a
                // fallback.
                boolean oldFocused = (msg.arg1 == 1);
                boolean newFocused = holder.isWindowFocused(oldFocused);
                Log.i("WindowMonitor", String.format("HandlerWraper.handleMessage => [%d,%d,%d], isWindowFocus=%s, o_IWindow_W=%s", msg.what, msg.arg1, msg.arg2, newFocused, holder.viewRootWrapper));
                // Same key form as the add and remove paths, so it updates the same entry.
                WindowClient.setWindowStatus("" + holder.viewRootWrapper, null, newFocused, null);
            }

            // Returning false lets Handler run its own handleMessage, so the view root still
            // handles the message.
            return (delegate != null ? delegate.handleMessage(msg) : false);
        }
    }

}
