package com.selsaria.tool.Interface;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.selsaria.tool.R;

/**
 * 协议文本中的可点击链接
 */
public class PermClick extends ClickableSpan {
    private final Context context;
    private final View.OnClickListener listener;

    public PermClick(Context context, View.OnClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        listener.onClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ContextCompat.getColor(context, R.color.lib_perm_blue));
        ds.setUnderlineText(false);
    }
}
