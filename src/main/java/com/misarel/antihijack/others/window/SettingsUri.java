/*
 * Builds content URIs for the SDK's provider and writes values to it through the content resolver.
 * The authority is looked up from the package manager entry for the IProvider component and cached
 * in a static field. On any failure, the text "InitializeERROR" is cached instead, and both
 * writers check for it and return 0 without calling the resolver. WindowSettings.put writes
 * caller-built values to windows/<tag>, while SystemSettings.put wraps one key into ContentValues
 * by its runtime type and writes it to system. Both return the count from ContentResolver.update,
 * or 0 when an exception is caught.
 */
package com.misarel.antihijack.others.window;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;

import com.misarel.antihijack.api.IProvider;
import com.misarel.antihijack.others.log.AppLog;

/**
 * <p> Settings 的URI工具 </p>
 */
public class SettingsUri {
    /**
     * Null until the first lookup, then holds the real authority or the error text; because both
     * are non-null, later calls return it without looking up again.
     */
    private static String authority;

    public static String getAuthority(Context context) {
        if (authority != null) {
            return authority;
        }

        try {
            // The component name pairs the context's package with the IProvider class name, so the
            // lookup finds the provider registered under that class in this app.
            ComponentName providerCN = new ComponentName(context, IProvider.class);
            ProviderInfo providerInfo = context.getPackageManager().getProviderInfo(providerCN, PackageManager.MATCH_ALL);
            // Throwing here sends a missing entry down the same catch path as a failed lookup, so
            // both end with the error text cached.
            if (providerInfo == null || providerInfo.authority == null) {
                throw new Exception("[ProviderInfo] or [ProviderInfo.authority] not found!");
            }
            authority = providerInfo.authority;
            AppLog.info("Settings", "Settings.authority()=>"
                    + "Initialize success: " + "Settings.authority=" + authority);
        } catch (Exception e) {
            AppLog.error("Settings", "Settings.authority()=>Initialize Error", e);
            authority = "InitializeERROR";
        }
        return authority;
    }//end func

    public static Uri buildUri(Context context, String... module) {
        Uri.Builder uriBuilder = getBaseUri(context).buildUpon();
        for (String s : module) {
            uriBuilder.appendPath(s);
        }
        return uriBuilder.build();
    }//end func

    public static Uri getBaseUri(Context context) {
        // A new Uri is parsed on every call; only the authority string is cached.
        return Uri.parse("content://" + getAuthority(context));
    }//end func

    public static final class WindowSettings {
        public static int put(Context context, String tag, ContentValues value) {
            int result = 0;
            try {
                Uri uri = SettingsUri.buildUri(context, "windows", tag);
                // Checks the URI's own authority, so the write is skipped when the lookup failed.
                if ("InitializeERROR".equalsIgnoreCase(uri.getAuthority())) {
                    AppLog.warn("Settings", "Settings.Windows.put{path=" + tag + ", value=" + value + "}=> Initialize ERROR");
                    return result;
                }

                // Null or empty values are passed through, and the provider treats them as removal
                // of that window's entry.
                result = context.getContentResolver().update(uri, value, null, null);
                AppLog.info("Settings", "Settings.Windows.put{path=" + tag + ", value=" + value + "}=" + result + "; mUri=" + uri);
            } catch (Exception e) {
                AppLog.error("Settings", "Settings.Windows.put{path=" + tag + ", value=" + value + "} => Error", e);
            }
            return result;
        }//end func
    }//end class

    public static final class SystemSettings {
        /***
         *
         * @param context	Your app Context
         * @param tag		Tag to store the key
         * @param o		    Data to be stored
         * @return			1-process successful, other- process failure
         */
        public static int put(Context context, String tag, Object o) {
            // Stays 0 when the authority lookup failed or an exception was caught.
            int result = 0;

            try {
                Uri uri = SettingsUri.buildUri(context, "system");
                if ("InitializeERROR".equalsIgnoreCase(uri.getAuthority())) {
                    AppLog.warn("Settings", "Settings.System.put{path=" + tag + ", value=" + o + "}=> Initialize ERROR");
                    return result;
                }

                ContentValues contentValues = new ContentValues();
                // A null value is stored with putNull, and the provider's system branch removes a
                // key whose value is null.
                if (o == null) {
                    contentValues.putNull(tag);
                } else if (o instanceof Byte) {
                    contentValues.put(tag, (Byte) o);
                } else if (o instanceof Long) {
                    contentValues.put(tag, (Long) o);
                } else if (o instanceof Float) {
                    contentValues.put(tag, (Float) o);
                } else if (o instanceof Short) {
                    contentValues.put(tag, (Short) o);
                } else if (o instanceof byte[]) {
                    contentValues.put(tag, (byte[]) o);
                } else if (o instanceof Double) {
                    contentValues.put(tag, (Double) o);
                } else if (o instanceof String) {
                    contentValues.put(tag, (String) o);
                } else if (o instanceof Boolean) {
                    contentValues.put(tag, (Boolean) o);
                } else if (o instanceof Integer) {
                    contentValues.put(tag, (Integer) o);
                } else {
                    // Any other type is stored as its toString text.
                    contentValues.put(tag, o.toString());
                }
                result = context.getContentResolver().update(uri, contentValues, null, null);
                AppLog.info("Settings", "Settings.System.put{path=" + tag + ", value=" + o + "}=" + result + "; mUri=" + uri);

            } catch (Exception e) {
                AppLog.error("Settings", "Settings.System.put{path=" + tag + ", value=" + o + "} => Error", e);
            }
            return result;
        }//end func

    }//end class

}//end class
