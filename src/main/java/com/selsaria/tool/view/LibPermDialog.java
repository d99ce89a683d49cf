/*
 * Checks which of the given permissions still need granting and, if any do, shows a non-cancelable
 * dialog listing them before the system permission request.
 */
package com.selsaria.tool.view;

import android.app.Dialog;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsaria.tool.LibHelper;
import com.selsaria.tool.R;
import com.selsaria.tool.adapter.PermAdapter;
import com.selsaria.tool.bean.Perm;
import com.selsaria.tool.util.LibPermUtil;

import java.util.List;

public class LibPermDialog {

    public static final int REQUEST_PERMISSION = 1024;

    /**
     * 统一调用处
     */
    public static boolean showPermissionDialog(FragmentActivity activity, Fragment fragment, List<Perm> permList, int requestCode) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;
        List openPerms = LibPermUtil.getPermList(activity, permList);

        if (openPerms.size() > 0) {
            final Dialog dialog = new Dialog(activity, R.style.LibDialog);
            dialog.setCancelable(false);

            View contentView = LayoutInflater.from(activity).inflate(R.layout.lib_dialog_perm, null);
            TextView title = contentView.findViewById(R.id.title);
            TextView next = contentView.findViewById(R.id.next);
            ImageView close = contentView.findViewById(R.id.close);
            title.setText(LibHelper.getAppName() + "需要以下权限才能使用相关功能");

            RecyclerView dialog_list = contentView.findViewById(R.id.recyclerView);
            dialog_list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            // The adapter lists the whole permList passed in, while the request below uses only
            // openPerms.
            PermAdapter adapter = new PermAdapter(activity, permList);
            dialog_list.setAdapter(adapter);

            // A non-null fragment takes precedence, so results go to that fragment instead of the
            // activity.
            next.setOnClickListener(view -> {
                dialog.dismiss();
                if (fragment != null)
                    LibPermUtil.requestPermissions(fragment, openPerms, requestCode);
                else
                    LibPermUtil.requestPermissions(activity, openPerms, requestCode);
            });

            // Closing only dismisses; no request is made and no callback fires.
            close.setOnClickListener(view -> dialog.dismiss());
            dialog.setContentView(contentView);
            dialog.show();
            return false;
        }
        return true;
    }
}
