package com.selsaria.tool.util;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.selsaria.tool.R;

/**
 * Toast 背景着色
 */
public class ToastyUtils {
    public static Drawable tint9PatchDrawableFrame(Context context, int tintColor) {
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.toast_frame).mutate();
        drawable.setColorFilter(new PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_IN));
        return drawable;
    }

    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }
}
