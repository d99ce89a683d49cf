// Stand-in for EasyPopup (com.zyyoona7.popup), not served in a fitting version: a PopupWindow with the builder calls the app makes.
package com.zyyoona7.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class EasyPopup extends PopupWindow {
    private boolean dim;

    public static EasyPopup create() {
        return new EasyPopup();
    }

    public EasyPopup setContentView(View view, int width, int height) {
        setContentView(view);
        setWidth(width);
        setHeight(height);
        return this;
    }

    public EasyPopup setFocusAndOutsideEnable(boolean enable) {
        setFocusable(enable);
        setOutsideTouchable(enable);
        setBackgroundDrawable(new ColorDrawable(0));
        return this;
    }

    public EasyPopup setBackgroundDimEnable(boolean enable) {
        dim = enable;
        return this;
    }

    public EasyPopup apply() {
        return this;
    }

    /** yGravity: 0 center, 1 above, 2 below, 3 align top, 4 align bottom; xGravity: 0 center, 1 left, 2 right, 3 align left, 4 align right. */
    public void showAtAnchorView(View anchor, int yGravity, int xGravity) {
        View content = getContentView();
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int w = content.getMeasuredWidth();
        int h = content.getMeasuredHeight();
        int x = 0;
        int y = 0;
        switch (xGravity) {
            case 0: x = (anchor.getWidth() - w) / 2; break;
            case 1: x = -w; break;
            case 2: x = anchor.getWidth(); break;
            case 4: x = anchor.getWidth() - w; break;
            default: break;
        }
        switch (yGravity) {
            case 0: y = -(anchor.getHeight() + h) / 2; break;
            case 1: y = -(anchor.getHeight() + h); break;
            case 3: y = -anchor.getHeight(); break;
            case 4: y = -h; break;
            default: break;
        }
        showAsDropDown(anchor, x, y, Gravity.NO_GRAVITY);
        if (dim && anchor.getContext() instanceof Activity) {
            WindowManager.LayoutParams lp = ((Activity) anchor.getContext()).getWindow().getAttributes();
            lp.alpha = 0.7f;
            ((Activity) anchor.getContext()).getWindow().setAttributes(lp);
            setOnDismissListener(() -> {
                lp.alpha = 1f;
                ((Activity) anchor.getContext()).getWindow().setAttributes(lp);
            });
        }
    }
}
