/*
 * Prompts the user to rate the app, unless the praise flag stored in Hawk is already true, and
 * returns true only when the dialog was shown.
 */
package com.selsaria.tool.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selsaria.tool.Interface.LibDialogClickListener;
import com.selsaria.tool.R;
import com.selsaria.tool.util.LibMiscUtils;
import com.selsaria.tool.util.LibUIHelper;
import com.orhanobut.hawk.Hawk;

public class LibPraiseDialog {

    public static boolean showPraiseDialog(final Activity activity, final LibDialogClickListener listener) {
        if (!Hawk.get("praise", false)) { // 尚未评价或拒绝时才弹出
            final Dialog dialog = new Dialog(activity, R.style.LibDialog);
            dialog.setCancelable(false);

            View contentView = LayoutInflater.from(activity).inflate(R.layout.lib_dialog_praise, null);
            ViewGroup.LayoutParams txtParams = LibUIHelper.getDialogAttributes(activity, 0.85f);

            // Declining sets the praise flag so the prompt never returns, then calls listener.
            contentView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    Hawk.put("praise", true);
                    if (listener != null)
                        listener.onClick();
                }
            });
            // Rating also sets the flag and opens the app market, but does not call listener.
            contentView.findViewById(R.id.sure).setOnClickListener(view -> {
                dialog.dismiss();
                Hawk.put("praise", true);
                LibMiscUtils.openMarket(activity);
            });
            // Postponing calls listener without setting the flag, so the next call to
            // showPraiseDialog shows the prompt again.
            contentView.findViewById(R.id.delay).setOnClickListener(view -> {
                dialog.dismiss();
                if (listener != null)
                    listener.onClick();
            });

            dialog.setContentView(contentView, txtParams);
            dialog.show();
            return true;
        }
        return false;
    }
}
