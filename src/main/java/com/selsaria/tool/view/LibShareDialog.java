/*
 * Shows a full-width sheet at the bottom of the screen with three share targets, using the Umeng
 * SHARE_MEDIA types. Each target passes the same url, title, thumb and content to
 * LibUIHelper.customShare and then cancels the dialog. The whole build runs inside one try block,
 * so any failure is printed and no dialog appears.
 */
package com.selsaria.tool.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selsaria.tool.R;
import com.selsaria.tool.util.LibUIHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class LibShareDialog {


    public static void showShareDialog(Activity activity, String title, String content, String url, String thumb) {
        try {
            Dialog dialog = new Dialog(activity, R.style.LibDialog);
            View view = LayoutInflater.from(activity).inflate(R.layout.lib_dialog_share, null);
            TextView weChat = view.findViewById(R.id.wx);
            TextView qq = view.findViewById(R.id.qq);
            TextView weChatLine = view.findViewById(R.id.wx_circle);
            // customShare takes url, title, thumb, content, which is a different order from this
            // method's own parameters (title, content, url, thumb). Keep the order when adding
            // targets.
            weChat.setOnClickListener(
                    (View v) -> {
                        LibUIHelper.customShare(activity, SHARE_MEDIA.WEIXIN, url, title, thumb, content);
                        dialog.cancel();
                    }
            );
            qq.setOnClickListener(
                    (View v) -> {
                        LibUIHelper.customShare(activity, SHARE_MEDIA.QQ, url, title, thumb, content);
                        dialog.cancel();
                    }
            );
            weChatLine.setOnClickListener(
                    (View v) -> {
                        LibUIHelper.customShare(activity, SHARE_MEDIA.WEIXIN_CIRCLE, url, title, thumb, content);
                        dialog.cancel();
                    }
            );
            // A width fraction of 1.0f together with bottom gravity pins the dialog across the
            // bottom edge.
            ViewGroup.LayoutParams attributes = LibUIHelper.getDialogAttributes(activity, 1.0f, 0.25f);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.setContentView(view, attributes);
            dialog.show();
        } catch (Throwable e) {
            e.printStackTrace();
        }


    }
}
