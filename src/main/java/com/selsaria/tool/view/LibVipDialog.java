/*
 * Builds three variants of a membership prompt from the same lib_dialog_vip layout, each
 * non-cancelable with a cancel button that only dismisses. showVipDialog keeps both action buttons
 * and forwards them to the caller's callbacks. unLockDialog and unLimitDialog hide the score
 * button, relabel the pay button, write fixed Chinese title and body text around featureName, and
 * open LibRemoveAdActivity on pay.
 */
package com.selsaria.tool.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selsaria.tool.Interface.LibDialogClickListener;
import com.selsaria.tool.R;
import com.selsaria.tool.activity.LibRemoveAdActivity;
import com.selsaria.tool.util.LibUIHelper;
import com.selsaria.tool.util.StringUtil;

public class LibVipDialog {

    public static void showVipDialog(Activity activity, String title, String content, LibDialogClickListener pay, LibDialogClickListener score) {
        Dialog dialog = new Dialog(activity, R.style.LibDialog);
        dialog.setCancelable(false);
        View view = LayoutInflater.from(activity).inflate(R.layout.lib_dialog_vip, null);
        ViewGroup.LayoutParams attributes = LibUIHelper.getDialogAttributes(activity, 0.85f);

        TextView tvTitle = view.findViewById(R.id.title);
        TextView tvContent = view.findViewById(R.id.content);
        // A null or empty title or content keeps the layout's default text.
        if (StringUtil.isNotEmpty(title)) tvTitle.setText(title);
        if (StringUtil.isNotEmpty(content)) tvContent.setText(content);
        view.findViewById(R.id.cancel).setOnClickListener(v -> dialog.dismiss());

        // The dialog is dismissed before the callback runs. A null callback means the tap only
        // closes the dialog.
        view.findViewById(R.id.score).setOnClickListener(v -> {
            dialog.dismiss();
            if (score != null) {
                score.onClick();
            }
        });
        view.findViewById(R.id.pay).setOnClickListener(v -> {
            dialog.dismiss();
            if (pay != null) {
                pay.onClick();
            }
        });
        dialog.setContentView(view, attributes);
        dialog.show();
    }

    public static void unLockDialog(Activity activity, String featureName) {
        Dialog dialog = new Dialog(activity, R.style.LibDialog);
        dialog.setCancelable(false);
        View view = LayoutInflater.from(activity).inflate(R.layout.lib_dialog_vip, null);
        ViewGroup.LayoutParams attributes = LibUIHelper.getDialogAttributes(activity, 0.85f);

        TextView tvTitle = view.findViewById(R.id.title);
        TextView tvContent = view.findViewById(R.id.content);
        TextView btnScore = view.findViewById(R.id.score);
        // btnPay and the later view.findViewById(R.id.pay) are the same view: one lookup relabels
        // it and the other gets the click handler.
        TextView btnPay = view.findViewById(R.id.pay);

        btnPay.setText("开通会员");
        // The score button is hidden, so pay and cancel are the only actions.
        btnScore.setVisibility(View.GONE);

        // featureName is inserted into both title and body. A null name is concatenated as the
        // text "null".
        tvTitle.setText("今日免费" + featureName + "次数已用完");
        tvContent.setText("开通会员后解除" + featureName + "功能次数限制,并享受无广告纯净版");
        view.findViewById(R.id.cancel).setOnClickListener(v -> {
            dialog.dismiss();

        });


        // Dismisses the dialog before launching the ad-removal screen.
        view.findViewById(R.id.pay).setOnClickListener(v -> {
            dialog.dismiss();
            LibRemoveAdActivity.lunch(activity);
        });
        dialog.setContentView(view, attributes);
        dialog.show();
    }

    public static void unLimitDialog(Activity activity, String featureName) {
        Dialog dialog = new Dialog(activity, R.style.LibDialog);
        dialog.setCancelable(false);
        View view = LayoutInflater.from(activity).inflate(R.layout.lib_dialog_vip, null);
        ViewGroup.LayoutParams attributes = LibUIHelper.getDialogAttributes(activity, 0.85f);

        TextView tvTitle = view.findViewById(R.id.title);
        TextView tvContent = view.findViewById(R.id.content);
        TextView btnScore = view.findViewById(R.id.score);
        TextView btnPay = view.findViewById(R.id.pay);

        btnPay.setText("开通会员");
        btnScore.setVisibility(View.GONE);

        // Here the title is fixed and only the body mentions featureName. Otherwise the dialog
        // behaves like unLockDialog.
        tvTitle.setText("这是一个会员专属功能");
        tvContent.setText("开通会员后解除" + featureName + "功能限制,并享受无广告纯净版");
        view.findViewById(R.id.cancel).setOnClickListener(v -> {
            dialog.dismiss();

        });


        view.findViewById(R.id.pay).setOnClickListener(v -> {
            dialog.dismiss();
            LibRemoveAdActivity.lunch(activity);
        });
        dialog.setContentView(view, attributes);
        dialog.show();
    }
}
