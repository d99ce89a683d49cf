/*
 * Fills the static texts used by the overlay-permission dialog and the background warning. The
 * two-argument init looks up optional string resources by name in the host app's package and
 * passes their ids to the eight-argument init. For each text, that method uses the host's string
 * when its id is positive and otherwise a built-in default in Traditional Chinese, Simplified
 * Chinese or English. The fields are null until init runs, and UihijackSDK reads them when it
 * builds the dialog.
 */
package com.misarel.antihijack.api;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.misarel.antihijack.others.system.SystemHelper;

import java.util.Locale;

public class SDKResource {
    private static final String TAG = "SDKResource";
    /**
     * Resource names that the host app can define as string resources to replace the built-in
     * texts.
     */
    private static final String dialog_cancel_res_name = "misarel_uihijack_dialog_cancel";
    private static final String dialog_msg_res_name = "misarel_uihijack_dialog_msg";
    private static final String dialog_nomore_res_name = "misarel_uihijack_dialog_no_more";
    private static final String dialog_ok_res_name = "misarel_uihijack_dialog_confirm";
    private static final String dialog_title_res_name = "misarel_uihijack_dialog_title";
    private static final String dialog_warning_res_name = "misarel_uihijack_dialog_warning";
    /**
     * Written only by init, so these are null before the first call and overwritten on each later
     * call.
     */
    public static String perm_dialog_cancel;
    public static String perm_dialog_msg;
    public static String perm_dialog_no_more_reminder,
            perm_dialog_ok,
            perm_dialog_title,
            risk_warning_msg;

    /**
     * Errors at either stage are printed rather than thrown, so a failed call can leave some
     * fields null or at their previous values.
     */
    public static void init(Context context, Locale locale) {
        // Lookups stop at the first failure; the remaining ids stay 0 and the built-in texts are used
        int resTitle = 0;
        int resMsg = 0;
        int resOk = 0;
        int resCancel = 0;
        int resNomore = 0;
        int resRisk = 0;
        try {
            // getIdentifier returns 0 when no resource with that name exists, which the other init
            // treats the same as a failed lookup.
            Resources resources = context.getResources();
            resTitle = resources.getIdentifier(dialog_title_res_name, "string", context.getPackageName());
            resMsg = resources.getIdentifier(dialog_msg_res_name, "string", context.getPackageName());
            resOk = resources.getIdentifier(dialog_ok_res_name, "string", context.getPackageName());
            resCancel = resources.getIdentifier(dialog_cancel_res_name, "string", context.getPackageName());
            resNomore = resources.getIdentifier(dialog_nomore_res_name, "string", context.getPackageName());
            resRisk = resources.getIdentifier(dialog_warning_res_name, "string", context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            // Runs even after a failed lookup, so the defaults still fill the fields; its own
            // failures are logged with the device API level.
            init(context, locale, resTitle, resMsg, resOk, resCancel, resNomore, resRisk);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "SDKResource.init( Android-Api-Level[" + Build.VERSION.SDK_INT + "] ) => Error", e);
        } catch (Throwable e) {
            e.printStackTrace();
            Log.e(TAG, "SDKResource.init( Android-Api-Level[" + Build.VERSION.SDK_INT + "] ) => Throwable", e);
        }
    }

    /**
     * Each id above 0 is read with context.getString, and an id of 0 or below selects the built-in
     * text.
     */
    public static void init(Context context, Locale local, int resTitle, int resMsg, int resOk, int resCancel, int resNomore, int resRisk) {
        // The app label is the title fallback and is joined into the default background warning
        // text.
        CharSequence name = SystemHelper.getAppLabel(context);
        if (local == Locale.TRADITIONAL_CHINESE) {
            String title = "提醒";
            // Title precedence is the host's resource, then a non-empty app label, then the fixed
            // default; for example, resTitle 0 with label "Bank" gives the title "Bank".
            if (resTitle > 0) {
                title = context.getString(resTitle);
            } else if (!TextUtils.isEmpty(name)) {
                title = "" + name;
            }
            perm_dialog_title = title;
            perm_dialog_msg = resMsg > 0 ? context.getString(resMsg) : "當前應用需要在所有視窗上顯示消息，以防止被惡意程式劫持後，用戶無法及時得到提示消息！\n請確認操作：\n1、點擊【確認】後將進入開啟許可權的介面；\n2、點擊【取消】可在下次啟動時再開啟許可權；\n3、點擊【不再提醒】將忽略該風險";
            perm_dialog_ok = resOk > 0 ? context.getString(resOk) : "確定";
            perm_dialog_cancel = resCancel > 0 ? context.getString(resCancel) : "取消";
            perm_dialog_no_more_reminder = resNomore > 0 ? context.getString(resNomore) : "不再提醒";
            risk_warning_msg = resRisk > 0 ? context.getString(resRisk) : "溫馨提示：" + name + "已切換到後臺運行！";
            // Returning here keeps the English defaults below from overwriting these texts.
            return;
        }
        // Uses the same precedence with Simplified Chinese defaults; this is the locale
        // UihijackSDK passes when the caller gives none.
        if (local == Locale.SIMPLIFIED_CHINESE) {
            String title = "提醒";
            if (resTitle > 0) {
                title = context.getString(resTitle);
            } else if (!TextUtils.isEmpty(name)) {
                title = "" + name;
            }
            perm_dialog_title = title;
            perm_dialog_msg = resMsg > 0 ? context.getString(resMsg) : "当前应用需要在所有窗口上显示消息，以防止被恶意程序劫持后，用户无法及时得到提示消息！\n请确认操作：\n1、点击【确认】后将进入开启权限的界面；\n2、点击【取消】可在下次启动时再开启权限；\n3、点击【不再提醒】将忽略该风险";
            perm_dialog_ok = resOk > 0 ? context.getString(resOk) : "确定";
            perm_dialog_cancel = resCancel > 0 ? context.getString(resCancel) : "取消";
            perm_dialog_no_more_reminder = resNomore > 0 ? context.getString(resNomore) : "不再提醒";
            risk_warning_msg = resRisk > 0 ? context.getString(resRisk) : "温馨提示：" + name + "已切换到后台运行！";
            return;
        }
        // Reached for any locale other than the two Chinese constants.
        String title = "Note";
        if (resTitle > 0) {
            title = context.getString(resTitle);
        } else if (!TextUtils.isEmpty(name)) {
            title = "" + name;
        }
        perm_dialog_title = title;
        perm_dialog_msg = resMsg > 0 ? context.getString(resMsg) : "Screen Overlay Detection SDK need to prompt a message on all apps to prevent the current apps being hijack by malicious program and user not being inform and alert！\nPlease select: \n1. Click “Confirm” to enter to change permission page;\n2. Click “Cancel” to enable the permission on next start up;\n3. Click “Ignore” to ignore this risk";
        perm_dialog_ok = resOk > 0 ? context.getString(resOk) : "Confirm";
        perm_dialog_cancel = resCancel > 0 ? context.getString(resCancel) : "Cancel";
        perm_dialog_no_more_reminder = resNomore > 0 ? context.getString(resNomore) : "Ignore";
        risk_warning_msg = resRisk > 0 ? context.getString(resRisk) : "NOTE: " + name + " has been switch and run in the background!";
    }
}
