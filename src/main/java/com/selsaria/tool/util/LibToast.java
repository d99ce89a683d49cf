/*
 * Shows a toast built from a custom inflated layout: the icon is hidden, the background is tinted
 * with the color from LibUIHelper.getThemeColor, and the text is white in the configured typeface
 * and size. Static fields hold the styling and placement values that show reads; -1 in the gravity
 * and offset fields means the toast keeps its own value. When queueing is off, lastToast remembers
 * the latest toast so the next call can cancel it.
 */
package com.selsaria.tool.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selsaria.tool.LibHelper;
import com.selsaria.tool.R;

/**
 * 类 名 称：LibToast
 * 功能描述：自定义原生的Toast
 */
public class LibToast {
    private static final Typeface LOADED_TOAST_TYPEFACE = Typeface.create("sans-serif-condensed", Typeface.NORMAL);
    private static Typeface currentTypeface = LOADED_TOAST_TYPEFACE;
    private static int textSize = 14;
    private static boolean allowQueue = true;
    private static Toast lastToast = null;
    /**
     * -1 is a sentinel meaning that the system's default placement for the new toast is used.
     */
    private static int toastGravity = -1;
    private static int xOffset = -1;
    private static int yOffset = -1;


    public static void show(final String message) {
        // The text is empty here because the custom view set below replaces the default view.
        Toast currentToast = Toast.makeText(LibHelper.getAppContext(), "", Toast.LENGTH_SHORT);
        View toastLayout = ((LayoutInflater) LibHelper.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                inflate(R.layout.toast_layout, null);

        ImageView toastIcon = toastLayout.findViewById(R.id.toast_icon);
        TextView toastTextView = toastLayout.findViewById(R.id.toast_text);
        toastIcon.setVisibility(View.GONE);

        Drawable drawable = ToastyUtils.tint9PatchDrawableFrame(LibHelper.getAppContext(), LibUIHelper.getThemeColor());
        ToastyUtils.setBackground(toastLayout, drawable);

        toastTextView.setText(message);
        toastTextView.setTextColor(Color.parseColor("#FFFFFF"));
        toastTextView.setTypeface(currentTypeface);
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the size of 14 scales with the user's font size
        // setting.
        toastTextView.setTextSize(2, (float) textSize);
        currentToast.setView(toastLayout);
        // While allowQueue is true, its initial value, toasts queue one after another. When it is
        // false, each new toast cancels the previous one, so only the latest stays on screen.
        if (!allowQueue) {
            if (lastToast != null) {
                lastToast.cancel();
            }
            lastToast = currentToast;
        }

        // For example, toastGravity -1 keeps currentToast.getGravity() and any other value
        // replaces it; each offset is handled the same way.
        int gravity = toastGravity == -1 ? currentToast.getGravity() : toastGravity;
        int xOffsetInt = xOffset == -1 ? currentToast.getXOffset() : xOffset;
        int yOffsetInt = yOffset == -1 ? currentToast.getYOffset() : yOffset;
        currentToast.setGravity(gravity, xOffsetInt, yOffsetInt);
        currentToast.show();
    }


}
