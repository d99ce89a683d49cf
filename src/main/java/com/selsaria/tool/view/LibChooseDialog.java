/*
 * Shows a bottom-anchored list of strings in a dialog; tapping an item forwards the click to the
 * caller's listener and then cancels the dialog. The cancel button and a tap on the content root
 * both cancel without a selection. Errors while building are printed and swallowed.
 */
package com.selsaria.tool.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.selsaria.tool.R;
import com.selsaria.tool.adapter.ChooseDialogAdapter;
import com.selsaria.tool.util.LibUIHelper;
import com.selsaria.tool.util.StringUtil;

import java.util.List;

public class LibChooseDialog {

    public static void showChooseDialog(final Activity activity, String title, List<String> list, final AdapterView.OnItemClickListener listener) {
        try {
            final Dialog dialog = new Dialog(activity, R.style.LibDialog);

            View contentView = LayoutInflater.from(activity).inflate(R.layout.lib_dialog_choose, null);
            ListView listv = contentView.findViewById(R.id.dialog_choose_list);
            TextView titleV = contentView.findViewById(R.id.title);
            Button cancel = contentView.findViewById(R.id.cancel);

            listv.setAdapter(new ChooseDialogAdapter(activity, list, R.layout.lib_item_dialog_choose));

            // The caller receives the original parent, view, position and id, so position indexes
            // into the list passed in; it runs before the dialog closes.
            listv.setOnItemClickListener((parent, view, position, id) -> {
                listener.onItemClick(parent, view, position, id);
                dialog.cancel();
            });

            // An empty title hides the title view entirely instead of leaving a blank row.
            if (StringUtil.isNotEmpty(title)) {
                titleV.setVisibility(View.VISIBLE);
                titleV.setText(title);
            } else {
                titleV.setVisibility(View.GONE);
            }

            cancel.setOnClickListener(view -> dialog.cancel());
            // A tap on the content root closes the dialog, acting like a tap outside the sheet.
            contentView.findViewById(R.id.content).setOnClickListener(view -> dialog.cancel());

            // Uses the two-fraction overload with 1f and 0.6f, unlike the single-factor call in
            // the other dialogs.
            ViewGroup.LayoutParams txtParamsTMP = LibUIHelper.getDialogAttributes(activity, 1f, 0.6f);
            dialog.getWindow().setGravity(Gravity.BOTTOM); // 添加到底部
            dialog.setContentView(contentView, txtParamsTMP);
            dialog.show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
