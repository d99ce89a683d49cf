/*
 * Runs on the main looper and turns show and cancel requests from the window provider into a
 * delayed risk warning. showMessage schedules a show 2000 ms later, and cancelMessage dismisses
 * any dialog at once and queues a cancel. When the show message is handled, the provider is asked
 * whether a warning is allowed. If it is, the warning text goes to the SDK callback when one is
 * set, or else to a dialog built on first use; if it is not, the dialog is dismissed. Both entry
 * methods first clear pending messages of both kinds, so only the latest request takes effect.
 */
package com.misarel.antihijack.others.window;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.misarel.antihijack.api.SDKResource;
import com.misarel.antihijack.api.UihijackSDK;
import com.misarel.antihijack.others.dialog.RiskDialog;
import com.misarel.antihijack.others.log.AppLog;

/**
 * <p/> 此类为数据分发器
 *
 */
@SuppressLint("HandlerLeak") public class EventDispatcher extends Handler {
    private static final int MESSAGE_TYPE_SHOW_MESSAGE = 100;
    private static final int MESSAGE_TYPE_CANCEL_MESSAGE = 101;
    private WindowProvider provider;

    protected EventDispatcher(WindowProvider provider) {
        // Binding to the main looper makes handleMessage, and so the queued dialog work, run on
        // the UI thread whichever thread posts the message.
        super(Looper.getMainLooper());
        this.provider = provider;
    }//end func

    /**
     * Stays null until the first show and is reused after that, which is why dismissal checks it
     * for null.
     */
    private RiskDialog riskDialog;
    /** 展示风险警告框. */
    private void showRiskDialog() {
        if(riskDialog == null){
            Context context = provider.getContext();
            riskDialog = new RiskDialog(context);
        }
        riskDialog.show(SDKResource.risk_warning_msg);

    }//end func

    /** 关闭风险警告框. */
    private void dismissRiskDialog() {
       if(riskDialog != null ){
           riskDialog.dismiss();
       }

    }//end func

    @Override public void handleMessage(Message msg) {
        super.handleMessage(msg);
        AppLog.info("EventDispatcher", "handleMessage:" + msg);
        switch (msg.what) {
            case MESSAGE_TYPE_SHOW_MESSAGE:
                // The provider is asked when the delayed message fires, not when it was queued, so
                // a window gaining focus or a disabled period set during the 2000 ms wait
                // suppresses the warning.
                if (provider.isEnableMessage()) {
                    // A registered callback replaces the built-in dialog entirely.
                    if(UihijackSDK.mCallback != null) {
                        UihijackSDK.mCallback.onResult( SDKResource.risk_warning_msg);
                    }else {
                        showRiskDialog();
                    }

                    AppLog.info("EventDispatcher", "handleMessage=====================" + SDKResource.risk_warning_msg);
                } else {
                    dismissRiskDialog();
                }
                break;
            case MESSAGE_TYPE_CANCEL_MESSAGE:
            // Any unrecognised what value is handled the same as a cancel.
            default:
                dismissRiskDialog();
                break;
        }
    }//end func

    public void showMessage() {
        AppLog.info("EventDispatcher", "showMessage");
        // Clearing both kinds before posting means a repeated request restarts the 2000 ms wait
        // instead of queueing a second warning, and a pending cancel is dropped.
        removeMessages(MESSAGE_TYPE_SHOW_MESSAGE);
        removeMessages(MESSAGE_TYPE_CANCEL_MESSAGE);
        sendEmptyMessageDelayed(MESSAGE_TYPE_SHOW_MESSAGE, 2000L);
    }//end func

    public void cancelMessage() {
        AppLog.info("EventDispatcher", "cancelMessage");
        // Dismisses right away and drops any pending show, so a warning scheduled by an earlier
        // focus loss never appears; the zero-delay cancel then dismisses again from the main
        // looper.
        dismissRiskDialog();
        removeMessages(MESSAGE_TYPE_SHOW_MESSAGE);
        removeMessages(MESSAGE_TYPE_CANCEL_MESSAGE);
        sendEmptyMessageDelayed(MESSAGE_TYPE_CANCEL_MESSAGE, 0L);
    }//end func

}//end class
