/*
 * Builds and immediately shows a centered loading dialog whose text and animated indicator share
 * one colour. Callers keep the returned instance, can change its text with setContent, and close
 * it through the static cancel.
 */
package com.selsaria.tool.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.selsaria.tool.R;
import com.selsaria.tool.util.StringUtil;
import com.wang.avi.AVLoadingIndicatorView;

public class LibProgressDialog extends Dialog {
    public LibProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    public static LibProgressDialog createDialog(Context context, String content, int color) {
        LibProgressDialog progressDialog = new LibProgressDialog(context, R.style.LibDialog);
        progressDialog.setContentView(R.layout.lib_dialog_loading);
        progressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        // Only outside touches are blocked. setCancelable is never called, so the back key can
        // still cancel it.
        progressDialog.setCanceledOnTouchOutside(false);
        TextView progressContent = progressDialog.findViewById(R.id.progress_content);
        progressContent.setTextColor(color);
        // A null or empty content keeps whatever text the layout defines.
        if (StringUtil.isNotEmpty(content))
            progressContent.setText(content);
        AVLoadingIndicatorView loadingImageView = progressDialog.findViewById(R.id.loadingImageView);
        loadingImageView.setIndicatorColor(color);
        loadingImageView.show();
        progressDialog.show();
        return progressDialog;
    }

    /**
     * Cancels first and then stops the indicator animation. Any Throwable, including the one
     * thrown for a null argument, is printed and swallowed.
     */
    public static void cancel(LibProgressDialog progressDialog) {
        try {
            progressDialog.cancel();
            AVLoadingIndicatorView loadingImageView = progressDialog.findViewById(R.id.loadingImageView);
            loadingImageView.hide();
        } catch (Throwable e) {
            e.printStackTrace();

        }
    }


    /**
     * Relies on the lib_dialog_loading content set in createDialog, because progress_content only
     * exists inside that layout.
     */
    public void setContent(String message) {
        TextView progressContent = this.findViewById(R.id.progress_content);
        progressContent.setText(message);
    }


}
