/*
 * Shows a short message on screen and hides it again, either as a floating text view added through
 * the WindowManager or as a system Toast. Calls to showToast and cancelToast only post Runnables
 * to a main-thread Handler. showToastTask picks how to display the message and then schedules
 * cancelTask, which takes the message down. Every path shares one TextView and one Toast, so only
 * one message is visible at a time, and a new message replaces the text of the old one.
 */
package com.misarel.antihijack.others.toast;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.misarel.antihijack.others.log.AppLog;
import com.misarel.antihijack.others.system.SystemHelper;

public class FloatToast {

    private WindowManager windowManager;
    private DisplayMetrics displayMetrics;
    private Toast toast;
    private TextView textView;

    private Handler handler;
    /**
     * True only when the EMUI version string begins with "EmotionUI_5."; on API levels from M up
     * to but not including N_MR1, this flag sends showToastTask to a TYPE_TOAST window instead of
     * the system Toast.
     */
    private boolean hasEmui5 = false;

    public FloatToast(Context context) {
        // Bound to the main looper, so every task touches the views on the UI thread whichever
        // thread calls showToast or cancelToast.
        handler = new Handler(Looper.getMainLooper());
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        displayMetrics = context.getResources().getDisplayMetrics();
        // Created once with empty text and reused; each show path sets the current text before
        // calling show().
        toast = Toast.makeText(context, "", Toast.LENGTH_LONG);
        textView = createTextView(context);
        String emuiVersion = SystemHelper.getEmuiVersion();
        AppLog.info("FloatWindow", "emuiVersion:" + emuiVersion);
        // The isEmpty check keeps startsWith from being called on a null version string.
        hasEmui5 = !TextUtils.isEmpty(emuiVersion) && emuiVersion.startsWith("EmotionUI_5.");
        AppLog.info("FloatWindow", "hasEMUI5_x:" + hasEmui5);
    }

    /**
     * Clears both pending tasks before rescheduling, so a quick second call replaces the first:
     * its 500 ms delay starts over, and a hide left over from the earlier message cannot cut the
     * new one short. For example, calls at t=0 and t=200 ms show once at 700 ms and hide at 3700
     * ms.
     */
    public synchronized void showToast(String toastMsg){
        textView.setText(toastMsg);
        AppLog.info("FloatWindow", "FloatWindow.showToast()=" + textView.getText() + "; txtView=" + textView.getParent());
        handler.removeCallbacks(showToastTask);
        handler.removeCallbacks(cancelTask);
        handler.postDelayed(showToastTask, 500);
    }

    /**
     * Drops a show that is still queued so it never appears, then posts an immediate hide.
     */
    public synchronized void cancelToast(){
        AppLog.info("FloatWindow", "FloatWindow.cancelToast(), txtView=" + textView.getParent());
        handler.removeCallbacks(showToastTask);
        handler.removeCallbacks(cancelTask);
        handler.post(cancelTask);
    }

    /**
     * Chooses the display path: an overlay window if overlay permission is granted; otherwise the
     * system Toast on M and later; otherwise a TYPE_TOAST window.
     */
    private Runnable showToastTask = new Runnable() {
        @Override
        public void run() {
            try {
                AppLog.info("FloatWindow", "FloatWindow.Runnable.showToast()=[" + "FloatWindow]" + textView.getText() + "; txtView=" + textView.getParent());
                boolean canDrawOverlays = SystemHelper.checkOverlayPermission(textView.getContext());
                if(canDrawOverlays){
                    showWindow(true);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (!hasEmui5 || Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1)) {
                    try {
                        toast.setText("" + textView.getText());
                        toast.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppLog.info("FloatWindow", "main-FloatWindow.Runnable.showToast()=[Exception]:" + textView.getText());
                    }
                } else {
                    showWindow(false);
                }
            }  catch (Exception e) {
                e.printStackTrace();
                AppLog.info("FloatWindow", "FloatWindow.Runnable.showToast()=[Exception]:" + textView.getText());
                toast.setText("" + textView.getText());
                toast.show();
            } catch (Throwable e) {
                e.printStackTrace();
                AppLog.info("FloatWindow", "FloatWindow.Runnable.showToast()=[Throwable]:" + textView.getText());
                toast.setText("" + textView.getText());
                toast.show();
            }
            // Runs after every branch, so the message is hidden 3000 ms after it is shown.
            handler.postDelayed(cancelTask, 3000);
        }
    };



    /**
     * Shows the overlay window when permission is granted, falls back to the Toast when it is not,
     * and then schedules the same 3000 ms hide.
     */
    private Runnable showTask = new Runnable() {
        @Override
        public void run() {
            if (SystemHelper.checkOverlayPermission(textView.getContext())) {
                AppLog.info("FloatWindow", "FloatWindow.Runnable.showToast()=[" + "FloatWindow]" + textView.getText() + "; txtView=" + textView.getParent());
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                params.width = WindowManager.LayoutParams.WRAP_CONTENT;
                params.format = PixelFormat.TRANSLUCENT;
                params.windowAnimations = android.R.style.Animation_Toast;
                params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                // Raises the view above the bottom edge by one eighth of the screen height; for
                // example, 1920 px gives 240 px.
                params.y = displayMetrics.heightPixels / 8;


                // A view that is already attached cannot be added again, so a repeated show only
                // updates its layout.
                if (textView.getParent() == null) {
                    windowManager.addView(textView, params);
                } else {
                    windowManager.updateViewLayout(textView, params);
                }
            } else {
                AppLog.info("FloatWindow", "FloatWindow.Runnable.showToast()=[AndroidToast]:" + textView.getText());
                toast.setText("" + textView.getText());
                toast.show();
            }
            handler.postDelayed(cancelTask, 3000);
        }
    };

    private Runnable cancelTask = new Runnable() {
        @Override
        public void run() {
            AppLog.info("FloatWindow", "FloatWindow.Runnable.cancelToast(), txtView=" + textView.getParent());
            toast.cancel();
            // Removes the view only if it is attached, because on the Toast path it was never
            // added, or an earlier cancel already removed it.
            if (textView.getParent() != null) {
                windowManager.removeViewImmediate(textView);
            }
        }
    };

    /**
     * true gives an overlay window type (APPLICATION_OVERLAY from O, SYSTEM_ERROR before); false
     * gives TYPE_TOAST. The layout and the add-or-update step match showTask.
     */
    private void showWindow(boolean isFloatWindow){
        AppLog.info("FloatWindow", "FloatWindow.Runnable.showToast()=[showWindow]:"+isFloatWindow);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        if(isFloatWindow) params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        else params.type = WindowManager.LayoutParams.TYPE_TOAST;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.TRANSLUCENT;
        params.windowAnimations = android.R.style.Animation_Toast;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.y = displayMetrics.heightPixels / 8;


        if (textView.getParent() == null) {
            windowManager.addView(textView, params);
        } else {
            windowManager.updateViewLayout(textView, params);
        }
    }


    /**
     * Builds the shared message view with a translucent rounded background whose sizes scale with
     * screen density; for example, density 3 gives a 30 px corner radius, a 3 px stroke and 24 px
     * padding.
     */
    private static synchronized TextView createTextView(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(metrics.density * 10);
        // Adding 0.5 before the int cast rounds the one-dp stroke width to the nearest pixel.
        drawable.setStroke((int) (metrics.density + 0.5), 0x40919191);
        drawable.setColor(0xC0CCCCCC);
        //textView
        TextView textView = new TextView(context);
        textView.setTextColor(0xFF000000);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            textView.setBackground(drawable);
        } else {
            //noinspection deprecation
            textView.setBackgroundDrawable(drawable);
        }
        textView.setPadding((int) (8 * metrics.density), (int) (8 * metrics.density), (int) (8 * metrics.density), (int) (8 * metrics.density));
        return textView;
    }

}
