/*
 * Shows a non-cancelable privacy and agreement dialog until the user agrees, and records the
 * agreement under the "agree_protocol" flag in LibSPUtil. LibProtocolDialog reads and writes the
 * same flag. Once the flag is set, later calls skip the dialog and go straight to requesting
 * whatever permissions LibPermUtil reports. The method returns true only when agreement is already
 * stored and the permission list is empty. False means a dialog or a permission request is still
 * pending. setDialogInfo fills two tabs, an agreement text and a web page, and the tab headers
 * switch which one is visible.
 */
package com.selsaria.tool.view;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.selsaria.tool.Interface.LibPermClickListener;
import com.selsaria.tool.LibHelper;
import com.selsaria.tool.R;
import com.selsaria.tool.bean.Perm;
import com.selsaria.tool.util.LibContact;
import com.selsaria.tool.util.LibPermUtil;
import com.selsaria.tool.util.LibSPUtil;
import com.selsaria.tool.util.LibUIHelper;

import java.util.List;

public class LibPrivacyDialog {


    public static boolean showPrivacyDialog(FragmentActivity activity, List<Perm> permList, LibPermClickListener listener) {
        // The list is computed once, before any dialog appears, and the agree button's click
        // handler captures that same list for later use.
        List<String> finalPermList = LibPermUtil.getPermList(activity, permList);
        LibSPUtil sp = LibSPUtil.getInstance();
        boolean isAgree = sp.getBoolean("agree_protocol", false);
        if (!isAgree) {
            final Dialog dialog = new Dialog(activity, R.style.LibDialog);
            // The back key cannot close the dialog, so the two buttons are the only way out.
            dialog.setCancelable(false);
            View view = LayoutInflater.from(activity).inflate(R.layout.lib_dialog_privacy, null);
            ViewGroup.LayoutParams attributes = LibUIHelper.getDialogAttributes(activity, 0.85f, 0.65f);
            TextView sure = view.findViewById(R.id.sure);
            TextView cancel = view.findViewById(R.id.cancel);
            setDialogInfo(activity, view, LibHelper.getPlf());
            // Declining closes the dialog and finishes the activity without writing the flag, so
            // the dialog shows again on the next call.
            cancel.setOnClickListener(v -> {
                dialog.dismiss();
                activity.finish();
            });

            // If permissions are needed, onAgree runs before the system request goes out with
            // LibPermDialog.REQUEST_PERMISSION as its code. If none are needed, onPermComplete
            // runs instead. Either way the flag is stored after the listener call.
            sure.setOnClickListener(v -> {
                if (finalPermList.size() > 0) {
                    if (listener != null) {
                        listener.onAgree();
                    }
                    LibPermUtil.requestPermissions(activity, finalPermList, LibPermDialog.REQUEST_PERMISSION);
                } else {
                    if (listener != null) {
                        listener.onPermComplete();
                    }
                }
                sp.put("agree_protocol", true);
                dialog.dismiss();
            });
            dialog.setContentView(view, attributes);
            dialog.show();
            return false;
        } else {
            // Agreement was given earlier, so only outstanding permissions are requested. Their
            // result arrives asynchronously, which is why this path reports false.
            if (finalPermList.size() > 0) {
                LibPermUtil.requestPermissions(activity, finalPermList, LibPermDialog.REQUEST_PERMISSION);
                return false;
            }
            return true;
        }
    }

    private static void setDialogInfo(FragmentActivity activity, View view, String plf) {
        WebView privacy = view.findViewById(R.id.privacy);
        TextView protocol = view.findViewById(R.id.protocol);
        ScrollView sv_protocol = view.findViewById(R.id.sv_protocol);
        TextView tv_private = view.findViewById(R.id.tv_private);
        TextView tv_protocol = view.findViewById(R.id.tv_protocol);
        View layout_protocol = view.findViewById(R.id.layout_protocol);
        View layout_private = view.findViewById(R.id.layout_private);
        View bg_protocol = view.findViewById(R.id.bg_protocol);
        View bg_private = view.findViewById(R.id.bg_private);
        // replaceAll treats its first argument as a regular expression and the app name as a
        // replacement string, so every match is replaced, and any '$' or '\' in the name would be
        // interpreted.
        protocol.setText(LibContact.PROTOCOL.replaceAll("\\\u6d4b\u8bd5", LibHelper.getAppName()));
        // The page name is built from plf plus ".html", so each plf value loads its own page.
        privacy.loadUrl("https://policy.example:1808/" + plf + ".html");
        // The privacy tab shows the WebView, hides the agreement scroll view, and moves the
        // underline and blue colour to its own header. The protocol tab below does the exact
        // mirror.
        layout_private.setOnClickListener(v -> {
            privacy.setVisibility(View.VISIBLE);
            sv_protocol.setVisibility(View.GONE);
            bg_private.setVisibility(View.VISIBLE);
            bg_protocol.setVisibility(View.INVISIBLE);
            tv_private.setTextColor(activity.getColor(R.color.lib_perm_blue));
            tv_protocol.setTextColor(activity.getColor(R.color.lib_text_gray));
        });
        layout_protocol.setOnClickListener(v -> {
            privacy.setVisibility(View.GONE);
            sv_protocol.setVisibility(View.VISIBLE);
            bg_private.setVisibility(View.INVISIBLE);
            bg_protocol.setVisibility(View.VISIBLE);
            tv_private.setTextColor(activity.getColor(R.color.lib_text_gray));
            tv_protocol.setTextColor(activity.getColor(R.color.lib_perm_blue));
        });
    }
}
