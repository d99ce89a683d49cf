/*
 * A content provider that keeps window state and system settings in memory and accepts them only
 * through update; query, insert, delete and getType do nothing. Writes to windows/<id> merge
 * MessageEnabled, WindowAlive and WindowFocused into one JsonObject per id. A change in focus
 * drives the dispatcher: gaining focus cancels any warning, and losing it schedules one when
 * MessageEnabled is true. Writes to system store each key, and an action value of
 * activityDestroyed also cancels. When the delayed warning fires, the dispatcher calls
 * isEnableMessage, which refuses while a disabled-until time lies in the future or while any
 * window still holds focus.
 */
package com.misarel.antihijack.others.window;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemClock;

import com.misarel.antihijack.base.json.JsonObject;
import com.misarel.antihijack.others.log.AppLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Provider<p>The message central station.</p>
 */

public class WindowProvider extends ContentProvider {
    private static final String TAG = "WindowProvider";

    /**
     * Filled in onCreate with the authority from SettingsUri; if that lookup failed, no real URI
     * matches and update returns 0.
     */
    private UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    private static final int TYPE_WINDOWS = 11;
    private static final int TYPE_SYSTEM = 20;
    /**
     * Keyed by the last path segment of windows/<id>; an entry is dropped once both WindowAlive
     * and WindowFocused read false.
     */
    private Map<String, JsonObject> windows = new HashMap<>();
    private JsonObject system = new JsonObject();

    private EventDispatcher mEventDispatcher;

    private void printTrace() {
        AppLog.info(TAG, "windows.size=" + windows.size()
                + "; system.size=" + system.size());
    }//end func

    @Override public boolean onCreate() {
        AppLog.info(TAG, "onCreate()");
        // Created before the matcher is filled, because update calls into the dispatcher.
        mEventDispatcher = new EventDispatcher(this);

        // 通用MAP设置----Window与进程 MAP -- 当有一进程在前台的时候 就不显示弹出框
        String authority = SettingsUri.getAuthority(getContext());
        // The "*" matches one segment of any text, so windows/a/b does not match and update
        // returns 0 for it.
        URI_MATCHER.addURI(authority, "windows/*", TYPE_WINDOWS);
        URI_MATCHER.addURI(authority, "system", TYPE_SYSTEM);

        return true;
    }//end func

    @Override public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }//end func

    @Override public String getType(Uri uri) {
        return null;
    }//end func

    @Override public Uri insert(Uri uri, ContentValues values) {
        return uri;
    }//end func

    @Override public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }//end func

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int uriType = URI_MATCHER.match(uri);
        switch (uriType) {
            case TYPE_WINDOWS: {
                String id = uri.getLastPathSegment();
                // Null or empty values remove the id, and 1 is returned even when no entry
                // existed.
                if (values == null || values.size() < 1) {
                    // do remove
                    JsonObject remove = windows.remove(id);
                    AppLog.info(TAG, "windows.update.remove(" + id + ")=" + values + ", previousValue=" + remove);
                    printTrace();
                    return 1;
                }

                // do update
                if (!windows.containsKey(id)) {
                    windows.put(id, new JsonObject());
                }
                AppLog.info(TAG, "windows.update.set(" + id + ")={" + values + "}");
                // target is the stored object itself, so the puts below change the map entry in
                // place.
                JsonObject target = windows.get(id);
                if (values.containsKey("MessageEnabled")) {
                    target.put("MessageEnabled", values.get("MessageEnabled"));
                }
                if (values.containsKey("WindowAlive")) {
                    target.put("WindowAlive", values.get("WindowAlive"));
                }
                if (values.containsKey("WindowFocused")) {
                    // The old value is read before it is overwritten so evaluateRisk can compare
                    // old and new; for a new id it is null, which counts as not focused.
                    Object previousValue = target.get("WindowFocused");
                    target.put("WindowFocused", values.get("WindowFocused"));
                    evaluateRisk(id, target, previousValue);
                }

                // Missing keys read as false, so a new id written with only {MessageEnabled=true}
                // is removed straight away and nothing stays stored.
                boolean decorAlive = target.getBoolean("WindowAlive", false);
                boolean windowFocus = target.getBoolean("WindowFocused", false);
                if (!decorAlive && !windowFocus) {
                    windows.remove(id);
                    AppLog.info(TAG, "windows.update.auto_remove(" + id + ")");
                }
                printTrace();
                return 1;
            }//EOF CASE

            case TYPE_SYSTEM: {
                // Each key in the values is applied in turn: a non-null value is stored and a null
                // value removes the key.
                for (Map.Entry<String, Object> entry : values.valueSet()) {
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    if (value != null) {
                        system.put(key, value);
                        AppLog.info(TAG, "settings.update.put(" + key + ")=" + value);
                    } else {
                        system.remove(key);
                        AppLog.info(TAG, "settings.update.remove(" + key + ")=" + value);
                    }

                    if ("action".equalsIgnoreCase(key)) {
                        // Concatenating with "" turns a null value into "null", so the comparison
                        // never fails; the match ignores case.
                        if ("activityDestroyed".equalsIgnoreCase("" + value)) {
                            mEventDispatcher.cancelMessage();
                        }
                    }
                }
                printTrace();
                return 1;
            }//EOF CASE

            default:
                ;
        }//EOF SWITCH-URI-MATCHER
        return 0;
    }//end func

    private void evaluateRisk(String id, JsonObject windowsData, Object lastWindowFocus) {
        boolean messageEnabled = windowsData.getBoolean("MessageEnabled", false);
        boolean windowFocus = windowsData.getBoolean("WindowFocused", false);

        // Only transitions count: previous null or false to true cancels, and true to false
        // schedules a warning 2000 ms later if MessageEnabled is true; true to true or false to
        // false does nothing.
        if (windowFocus && !Boolean.TRUE.equals(lastWindowFocus)) {
            AppLog.info(TAG, "WINDOW_FOCUS_CHANGED # " + id
                    + " => Focus-Obtain{ WindowFocus=[" + lastWindowFocus + "->" + windowFocus
                    + "], MessageEnabled=" + messageEnabled + " }");
            mEventDispatcher.cancelMessage();
        } else if (!windowFocus && Boolean.TRUE.equals(lastWindowFocus)) {
            AppLog.info(TAG, "WINDOW_FOCUS_CHANGED # " + id
                    + " => Focus-Lost{ WindowFocus=[" + lastWindowFocus + "->" + windowFocus
                    + "], MessageEnabled=" + messageEnabled + " }");
            if (messageEnabled) {
                mEventDispatcher.showMessage();
            }
        }
    }//end func

    public boolean isEnableMessage() {
        // DisabledRealtime is read from the system map and compared with
        // SystemClock.elapsedRealtime, so it must be written in that time base; e.g. now plus 3000
        // blocks warnings for 3 s.
        long targetTime = system.getLong("DisabledRealtime", 0L);
        if (targetTime > SystemClock.elapsedRealtime()) {
            AppLog.info(TAG, "isEnableMessage()=>FALSE, Because#{ targetTime> SystemClock.elapsedRealtime()}");
            // targetTime > 当前开机时间
            return false;
        }

        // Any single focused window blocks the warning; an empty map, or one where every window is
        // unfocused, allows it.
        Iterator<String> iterator = windows.keySet().iterator();
        while (iterator.hasNext()) {
            String tempKey = iterator.next();
            JsonObject tempValue = windows.get(tempKey);
            if (tempValue == null) {
                continue;
            }
            if (tempValue.getBoolean("WindowFocused", false)) {
                AppLog.info(TAG, "isEnableMessage()=> FALSE, Because#{key=" + tempKey + "; value=" + true + "} =>true");
                // 有一个堆栈焦点为true -> false, 即不显示message
                return false;
            }
        }
        AppLog.info(TAG, "isEnableMessage()=>TRUE, Because{Empty}");
        return true;
    }//end func

}//end class
