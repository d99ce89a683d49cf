/*
 * Offers an app update only when the given info reports a higher version code than the installed
 * one. The dialog shows size, version name and notes, and neither the back key nor an outside
 * touch can close it. "Later" cancels it, and "now" hands off to LibUpdateUtil. Any exception is
 * printed and nothing is shown.
 */
package com.selsaria.tool.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selsaria.tool.R;
import com.selsaria.tool.bean.UpdateInfo;
import com.selsaria.tool.util.LibMiscUtils;
import com.selsaria.tool.util.LibUIHelper;
import com.selsaria.tool.util.LibUpdateUtil;

public class LibUpdateDialog {

    public static void showUpdateDialog(Activity activity, UpdateInfo info) {

        try {
            // Equal codes show nothing. For example, 13 against an installed 12 shows the dialog,
            // while 12 against 12 does not.
            if (info != null && info.getVersionCode() > LibMiscUtils.getVersionCode()) {
                Dialog dialog = new Dialog(activity, R.style.LibDialog);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                View view = LayoutInflater.from(activity).inflate(R.layout.lib_dialog_update, null);
                ViewGroup.LayoutParams attributes = LibUIHelper.getDialogAttributes(activity, 0.8f);
                TextView updateVersion = view.findViewById(R.id.update_version);
                TextView updateSize = view.findViewById(R.id.update_size);
                TextView updateInfo = view.findViewById(R.id.update_info);
                TextView delay = view.findViewById(R.id.update_delay);
                TextView now = view.findViewById(R.id.update_now);
                // Size is shown with a label before it and an "M" after it.
                updateSize.setText("大小:" + info.getSize() + "M");
                updateVersion.setText("版本:" + info.getVersionName());
                updateInfo.setText(info.getInfo());
                dialog.setContentView(view, attributes);
                dialog.show();
                // LibUpdateUtil's instance receives the dialog and info after the dialog is shown
                // and before the buttons are wired.
                LibUpdateUtil updateUtil = LibUpdateUtil.getInstance(dialog, info);
                delay.setOnClickListener(v -> dialog.cancel());
                // This button does not dismiss the dialog itself. download is given only the
                // activity.
                now.setOnClickListener(v -> LibUpdateUtil.download(activity));
            }
        } catch (Throwable e) {
            e.printStackTrace();

        }


    }
}
