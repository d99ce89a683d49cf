package com.misarel.antihijack.others.dialog;

import android.content.Context;

import com.misarel.antihijack.others.toast.FloatToast;

/**
 * 风险警告：以悬浮提示展示
 */
public class RiskDialog {
    private final FloatToast floatToast;

    public RiskDialog(Context context) {
        floatToast = new FloatToast(context);
    }

    public void show(String msg) {
        floatToast.showToast(msg);
    }

    public void dismiss() {
        floatToast.cancelToast();
    }
}
