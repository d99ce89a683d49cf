/*
 * Shows the centered exit dialog, optionally hosting a native ad taken from the activity's
 * adNativeUtil. Its open button runs the caller's listener or, when none is given, launches the
 * remove-ad screen; its quit button exits the app or, for the alarm and lock platforms, first asks
 * whether to exit fully or move to the background. On each dismissal the ad view is destroyed and
 * a new native ad load starts, so a later dialog can show a fresh one. Returns the shown dialog,
 * or null if building it threw.
 */
package com.selsaria.tool.view;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.selsaria.tool.Interface.LibDialogClickListener;
import com.selsaria.tool.LibHelper;
import com.selsaria.tool.R;
import com.selsaria.tool.activity.LibActivity;
import com.selsaria.tool.activity.LibRemoveAdActivity;
import com.selsaria.tool.util.LibSPUtil;
import com.selsaria.tool.util.LibUIHelper;

public class LibExitDialog {

    public static Dialog showExitDialog(final LibActivity activity, LibDialogClickListener openListener) {
        final LibDialogClickListener openListener2 = openListener;
        try {
            final Dialog dialog = new Dialog(activity, R.style.LibDialog);
            dialog.setCancelable(true);

            ViewGroup.LayoutParams txtParams = LibUIHelper.getDialogAttributes(activity, 0.8f);
            dialog.getWindow().setGravity(Gravity.CENTER);

            View contentView = LayoutInflater.from(activity).inflate(R.layout.lib_dialog_exit, null);
            final RelativeLayout container = contentView.findViewById(R.id.container);
            final View empty = contentView.findViewById(R.id.empty);

            // The ad appears only when the stored quitAd setting is 1 and an ad view is already
            // loaded; otherwise the empty placeholder stays visible.
            if (LibSPUtil.getInstance().getInt("quitAd", 0) == 1 && activity.adNativeUtil.expressADView != null) {
                container.addView(activity.adNativeUtil.expressADView);
                activity.adNativeUtil.expressADView.render();
                empty.setVisibility(View.GONE);
            }

            contentView.findViewById(R.id.open).setOnClickListener(view -> {
                if (openListener2 != null)
                    openListener2.onClick();
                else
                    LibRemoveAdActivity.lunch(activity);
                dialog.dismiss();
            });
            contentView.findViewById(R.id.quit).setOnClickListener(view -> {
                // For alarm and lock, the follow-up two-button dialog's first action calls exitApp
                // and its second moves the task to the back; this dialog is dismissed right after
                // the follow-up is shown.
                if (LibHelper.getPlf().equals("alarm") || LibHelper.getPlf().equals("lock")) {
                    String name = LibHelper.getPlf().equals("alarm") ? "提醒" : "锁屏";
                    LibUIHelper.showTwoButtonDialog(activity, "退出应用", "完全退出后将无法提供" + name + "服务", "完全退出", "退出到后台", () -> LibHelper.getApplication().exitApp(), () -> {
                        activity.moveTaskToBack(true);
                    });
                } else {
                    LibHelper.getApplication().exitApp();
                }
                dialog.dismiss();
            });

            // Clearing the container and nulling the field detaches the destroyed ad so it is not
            // added again; loadNativeAd runs even when no ad was shown.
            dialog.setOnDismissListener(dialogInterface -> {
                if (activity.adNativeUtil.expressADView != null) {
                    activity.adNativeUtil.expressADView.destroy();
                    container.removeAllViews();
                    activity.adNativeUtil.expressADView = null;
                }
                activity.adNativeUtil.loadNativeAd();
            });
            dialog.setContentView(contentView, txtParams);
            dialog.show();
            return dialog;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }
}
