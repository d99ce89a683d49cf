/*
 * Builds and shows a modal dialog with a title, body text and up to three tappable labels (cancel,
 * confirm and an underlined link), each shown only when its text is non-empty. Every label
 * dismisses the dialog first and then calls its own listener if one was given, so null listeners
 * are allowed. Any exception while building or showing is printed and swallowed, so the caller
 * gets no sign of failure.
 */
package com.selsaria.tool.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selsaria.tool.Interface.LibDialogClickListener;
import com.selsaria.tool.R;
import com.selsaria.tool.util.LibUIHelper;
import com.selsaria.tool.util.StringUtil;

public class LibButtonDialog {

    public static void showTwoButtonDialog(Activity activity, String title, String content, String cancelText, String sureText, String linkText,
                                    final LibDialogClickListener cancelListener, final LibDialogClickListener sureListener, final LibDialogClickListener linkListener) {
        try {
            final Dialog dialog = new Dialog(activity, R.style.LibDialog);
            dialog.setCancelable(true);

            View contentView = LayoutInflater.from(activity).inflate(R.layout.lib_dialog_tow_button, null);
            // Layout params come from LibUIHelper with a 0.8f factor and are applied only when the
            // content view is attached at the end.
            ViewGroup.LayoutParams txtParams = LibUIHelper.getDialogAttributes(activity, 0.8f);
            final TextView tt = contentView.findViewById(R.id.content);
            final TextView ttTitle = contentView.findViewById(R.id.title);
            final TextView ttc = contentView.findViewById(R.id.cancel);
            final TextView tts = contentView.findViewById(R.id.sure);
            final TextView ttLink = contentView.findViewById(R.id.link);

            ttLink.setTextColor(LibUIHelper.getThemeColor());
            ttc.setTextColor(LibUIHelper.getThemeColor());
            tts.setTextColor(LibUIHelper.getThemeColor());

            // Null or empty text hides a label with GONE, so passing null for linkText and
            // cancelText gives a single-button dialog.
            ttLink.setVisibility(StringUtil.isNotEmpty(linkText) ? View.VISIBLE : View.GONE);
            // setFlags replaces every paint flag, which is why anti-aliasing is switched back on
            // in the next line.
            ttLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            ttLink.getPaint().setAntiAlias(true);
            ttc.setVisibility(StringUtil.isNotEmpty(cancelText) ? View.VISIBLE : View.GONE);
            tts.setVisibility(StringUtil.isNotEmpty(sureText) ? View.VISIBLE : View.GONE);

            // With an empty title the layout's own title text is left in place.
            if (StringUtil.isNotEmpty(title))
                ttTitle.setText(title);

            tt.setText(content);
            ttc.setText(cancelText);
            tts.setText(sureText);

            // Dismissing before the callback means a listener can open another dialog without this
            // one staying on screen.
            ttc.setOnClickListener(view -> {
                dialog.dismiss();
                if (cancelListener != null)
                    cancelListener.onClick();
            });
            tts.setOnClickListener(view -> {
                dialog.dismiss();
                if (sureListener != null)
                    sureListener.onClick();
            });
            ttLink.setOnClickListener(view -> {
                dialog.dismiss();
                if (linkListener != null)
                    linkListener.onClick();
            });

            dialog.setContentView(contentView, txtParams);
            dialog.show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
