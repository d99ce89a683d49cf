/*
 * Shows a non-cancelable agreement dialog whose text is one spannable paragraph with two clickable
 * ranges, one opening an agreement screen and one opening a privacy screen, plus an optional extra
 * paragraph. It shares the "agree_protocol" flag with LibPrivacyDialog. Unlike that class, when
 * agreement is already stored it returns true at once and requests no permissions. Declining here
 * also calls exitApp on the application.
 */
package com.selsaria.tool.view;

import android.app.Dialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.selsaria.tool.Interface.LibPermClickListener;
import com.selsaria.tool.Interface.PermClick;
import com.selsaria.tool.LibHelper;
import com.selsaria.tool.R;
import com.selsaria.tool.activity.LibPrivacyWebActivity;
import com.selsaria.tool.activity.LibProtocolActivity;
import com.selsaria.tool.activity.LibYkProtocolActivity;
import com.selsaria.tool.bean.Perm;
import com.selsaria.tool.util.LibContact;
import com.selsaria.tool.util.LibPermUtil;
import com.selsaria.tool.util.LibSPUtil;
import com.selsaria.tool.util.LibUIHelper;
import com.selsaria.tool.util.StringUtil;

import java.util.List;

public class LibProtocolDialog {

    public static boolean showProtocolDialog(FragmentActivity activity, List<Perm> PermList, String content, LibPermClickListener listener) {
        // The permission list is only used if the user taps agree.
        List<String> finalPermList = LibPermUtil.getPermList(activity, PermList);
        LibSPUtil sp = LibSPUtil.getInstance();
        boolean isAgree = sp.getBoolean("agree_protocol", false);
        if (!isAgree) {
            final Dialog dialog = new Dialog(activity, R.style.LibDialog);
            dialog.setCancelable(false);
            View view = LayoutInflater.from(activity).inflate(R.layout.lib_dialog_protocol, null);
            ViewGroup.LayoutParams attributes = LibUIHelper.getDialogAttributes(activity, 0.85f);
            TextView sure = view.findViewById(R.id.sure);
            TextView cancel = view.findViewById(R.id.cancel);
            setDialogInfo(activity, view, LibHelper.getPlf(), content);
            cancel.setOnClickListener(v -> {
                // exitApp runs before the dialog is dismissed and the activity finished, and the
                // flag stays false.
                LibHelper.getApplication().exitApp();
                dialog.dismiss();
                activity.finish();
            });

            // Agree follows the same order as LibPrivacyDialog: a listener callback, a permission
            // request if any is needed, then the flag is stored.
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
        } else return true;
    }

    private static void setDialogInfo(FragmentActivity activity, View view, String plf, String content) {
        TextView content1 = view.findViewById(R.id.content1);
        TextView content2 = view.findViewById(R.id.content2);

        // A transparent highlight keeps a tapped range from showing a coloured selection
        // background.
        content1.setHighlightColor(activity.getResources().getColor(android.R.color.transparent));
        SpannableString spanContent = new SpannableString(LibContact.PROTOCOL_DIALOG);
        // The offsets 77 to 83 and 84 to 90 are fixed character positions in
        // LibContact.PROTOCOL_DIALOG. Editing that text moves which characters are clickable, and
        // setSpan throws if the text is shorter than 90. Only plf values "backup", "file" and
        // "speedTest" open LibYkProtocolActivity; every other value opens LibProtocolActivity.
        spanContent.setSpan(new PermClick(activity, v -> {
            if (plf.equals("backup") || plf.equals("file") || plf.equals("speedTest"))
                LibYkProtocolActivity.lunch(activity);
            else LibProtocolActivity.lunch(activity);
        }), 77, 83, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanContent.setSpan(new PermClick(activity, v -> LibPrivacyWebActivity.lunch(activity)), 84, 90, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        content1.setText(spanContent);
        // Gives the TextView a link movement method so the spans set above can receive taps.
        content1.setMovementMethod(LinkMovementMethod.getInstance());

        // A null or empty content hides the second paragraph completely.
        if (StringUtil.isEmpty(content)) content2.setVisibility(View.GONE);
        else {
            content2.setVisibility(View.VISIBLE);
            content2.setText(content);
        }
    }
}
