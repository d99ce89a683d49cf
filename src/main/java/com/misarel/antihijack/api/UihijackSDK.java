/*
 * Entry point of the SDK. initailise loads the dialog texts into SDKResource, starts
 * WindowMonitor, hooks the activity manager through ActivityManagerHelper, stores the callback and
 * registers the home and screen-off receivers of the shared SystemEventMonitor. destroy
 * unregisters both receivers and resets that monitor. register marks an activity's or dialog's
 * window through WindowClient. On API 23 and later, showPermissionDialog offers to open the
 * overlay-permission settings and records in shared preferences when the user declines for good.
 */
package com.misarel.antihijack.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;

import com.misarel.antihijack.others.hook.ActivityManagerHelper;
import com.misarel.antihijack.others.hook.WindowClient;
import com.misarel.antihijack.others.hook.WindowMonitor;
import com.misarel.antihijack.others.window.SystemEventMonitor;

import java.util.Locale;

public class UihijackSDK {
    /**
     * Set on each initailise call, and null when an overload without a callback is used.
     */
    public static UiHiJackCallback mCallback;
    /**
     * Both flags are reset to false by every initailise call.
     */
    public static boolean ignoreHome =false,ignoreScreenOff =false;

    
    
    public interface UiHiJackCallback {
        void onResult(String result);
    }

    public static void initailise(Application application,boolean showLog) {
        initailise(application,showLog, null);
    }
    
    /**
     * Defaults to the Simplified Chinese texts.
     */
    public static void initailise(Application application,boolean showLog, UiHiJackCallback callback) {
        initailise(application,showLog, Locale.SIMPLIFIED_CHINESE, callback);
    }

    public static void initailise(Application application,boolean showLog, Locale locale, UiHiJackCallback callback) {
        // Runs first so the SDKResource texts are set before showPermissionDialog can read them.
        SDKResource.init(application, locale);
        WindowMonitor.initialize(application, showLog);

        ActivityManagerHelper.hookActivityManager();

        mCallback = callback;
        ignoreHome= false;
        ignoreScreenOff= false;
        ignoreHomeEvent(application);
        ignoreScreenOffEvent(application);
    }

    private static void ignoreHomeEvent(Context context) {
	      SystemEventMonitor.getInstance().registerDialogReceiver(context);
	}

    public static void closeHomeEvent(Context context) {
        SystemEventMonitor.getInstance().unregisterDialogReceiver(context);
    }

    private static void ignoreScreenOffEvent(Context context) {
	      SystemEventMonitor.getInstance().registerScreenReceiver(context);
	}

    public static void closeScreenOffEvent(Context context) {
        SystemEventMonitor.getInstance().unregisterScreenReceiver(context);
    }

    /**
     * Undoes the two receiver registrations made by initailise and resets the shared monitor; the
     * other initailise steps are not reversed here.
     */
    public static void destroy(Context context) {
        SystemEventMonitor.getInstance().unregisterDialogReceiver(context);
        SystemEventMonitor.getInstance().unregisterScreenReceiver(context);
        SystemEventMonitor.getInstance().reset();
    }

    /**
     * Enables WindowClient messages for this window only, so each activity or dialog is registered
     * separately.
     */
    public static void register(final Activity activity) {
        WindowClient.setMessageEnabled(activity.getWindow(), true);
    }
    
    public static void register(Dialog dialog) {
        WindowClient.setMessageEnabled(dialog.getWindow(), true);
    }
    
    public static void requestPermission(Context context) {
        // Before API 23, overlay access is granted at install, so there is nothing to request.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        if (Settings.canDrawOverlays(context)) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
        // Needed because the context may not be an Activity, and starting an activity from any
        // other context requires a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    
    public static void showPermissionDialog(final Activity activity) {
        final SharedPreferences prefs = activity.getSharedPreferences("antihijack_config", Context.MODE_PRIVATE);
        // Once the Ignore choice has stored true, every later call returns here.
        boolean noMoreReminder = prefs.getBoolean("request_permission_dialog", false);
        if (noMoreReminder) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        	// Shown only while the overlay permission is missing, so a granted permission
        	// suppresses the dialog without storing anything.
        	if (!Settings.canDrawOverlays(activity)) {
        		AlertDialog.Builder builder = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT);
                builder.setTitle(SDKResource.perm_dialog_title);
                SpannableStringBuilder ssbuilder = new SpannableStringBuilder(SDKResource.perm_dialog_msg);
                RelativeSizeSpan rsspan=new RelativeSizeSpan(0.75f);//0.75f是字体原始的75%
                ssbuilder.setSpan(rsspan, 0, ssbuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setMessage(ssbuilder);
                DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface requestDialog, int which) {
                        // Button roles differ from their labels. The negative button carries the
                        // confirm text and opens settings. The neutral button carries the cancel
                        // text and only dismisses, so the dialog returns on the next call. The
                        // positive button carries the ignore text and saves the flag.
                        if (which == DialogInterface.BUTTON_NEGATIVE) {
                            requestPermission(activity);
                        } else if (which == DialogInterface.BUTTON_NEUTRAL) {

                        } else if (which == DialogInterface.BUTTON_POSITIVE) {
                            // commit writes synchronously, so the flag is stored before the dialog
                            // closes.
                            prefs.edit().putBoolean("request_permission_dialog", true).commit();
                        }
                        requestDialog.dismiss();
                    }
                };
                builder.setNegativeButton(SDKResource.perm_dialog_ok, clickListener);
                builder.setNeutralButton(SDKResource.perm_dialog_cancel, clickListener);
                builder.setPositiveButton(SDKResource.perm_dialog_no_more_reminder, clickListener);
                // Not cancelable, so back presses or outside taps cannot close it, and the user
                // must choose one of the three buttons.
                builder.setCancelable(false);
                builder.create().show();
        	}
        }
    }

}
