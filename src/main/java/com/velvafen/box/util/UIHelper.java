package com.velvafen.box.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velvafen.box.MyApplication;
import com.velvafen.box.R;
import com.velvafen.box.adapter.ChooseDialogAdapter;
import com.velvafen.box.bean.Catalog;
import com.velvafen.box.bean.DialogItem;
import com.selsaria.tool.bean.Perm;
import com.selsaria.tool.bean.PermType;
import com.selsaria.tool.util.LibUIHelper;
import com.selsaria.tool.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用的界面工具：对话框、尺寸、输入法、权限说明、桌面图标伪装
 */
public class UIHelper {
    /**
     * 桌面入口：应用本身，或伪装的"2048"
     */
    private static final String ALIAS_APP = "com.velvafen.box.AppAlias";
    /**
     * These names must match the app's launcher entries. setPose turns exactly one of them on.
     */
    private static final String ALIAS_GAME = "com.velvafen.box.GameAlias";

    public interface OnDialogClickListener {
        void onClick();
    }

    public interface OnInputClickListener {
        void onClick(String text);
    }

    public static int dipToPx(int dip) {
        return LibUIHelper.dipToPx(dip);
    }

    public static int getScreenPixWidth(Context context) {
        return LibUIHelper.getScreenPixWidth(context);
    }

    public static void getEditTextRequest(EditText editText) {
        LibUIHelper.getEditTextRequest(editText);
    }

    public static void showInputMethodWinds(Activity activity) {
        LibUIHelper.showInputMethodWinds(activity);
    }

    public static void hideInputMethodWindow(Activity activity) {
        LibUIHelper.hideInputMethodWindow(activity);
    }

    public static void showTwoButtonDialog(Activity activity, String title, String content, String cancelText, String sureText,
                                           OnDialogClickListener cancelListener, OnDialogClickListener sureListener) {
        // A null listener is passed on as null rather than wrapped, so the library can tell that
        // there is no listener.
        LibUIHelper.showTwoButtonDialog(activity, title, content, cancelText, sureText,
                cancelListener == null ? null : cancelListener::onClick, sureListener == null ? null : sureListener::onClick);
    }

    /**
     * 底部选择框，选中一项后关闭
     */
    public static void showChooseDialog(Activity activity, String title, List<DialogItem> items, AdapterView.OnItemClickListener listener) {
        Dialog dialog = new Dialog(activity, R.style.LibDialog);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.lib_dialog_choose, null);
        ListView listView = contentView.findViewById(R.id.dialog_choose_list);
        TextView titleView = contentView.findViewById(R.id.title);
        Button cancel = contentView.findViewById(R.id.cancel);
        listView.setAdapter(new ChooseDialogAdapter(activity, items));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The dialog closes before the listener runs.
            dialog.cancel();
            listener.onItemClick(parent, view, position, id);
        });
        // An empty or null title hides the title row.
        titleView.setVisibility(StringUtil.isEmpty(title) ? View.GONE : View.VISIBLE);
        titleView.setText(title);
        cancel.setOnClickListener(view -> dialog.cancel());
        // Anchored at the bottom, full width (1f).
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setContentView(contentView, LibUIHelper.getDialogAttributes(activity, 1f));
        dialog.show();
    }

    /**
     * 输入框，allowEmpty 为 false 时不接受空内容
     */
    public static void showInputDialog(Activity activity, boolean allowEmpty, String title, String hint, String text,
                                       OnInputClickListener listener) {
        Dialog dialog = new Dialog(activity, R.style.LibDialog);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_input, null);
        EditText input = contentView.findViewById(R.id.input);
        ((TextView) contentView.findViewById(R.id.title)).setText(title);
        input.setHint(hint);
        if (text != null) {
            input.setText(text);
            // Puts the cursor after the prefilled text.
            input.setSelection(text.length());
        }
        contentView.findViewById(R.id.cancel).setOnClickListener(v -> dialog.cancel());
        contentView.findViewById(R.id.sure).setOnClickListener(v -> {
            // The text is trimmed, so input made only of spaces counts as empty.
            String value = input.getText().toString().trim();
            if (!allowEmpty && StringUtil.isEmpty(value)) {
                // The hint doubles as the error toast. The dialog stays open.
                LibUIHelper.showToast(hint);
                return;
            }
            // The dialog closes only for input that was accepted.
            dialog.cancel();
            listener.onClick(value);
        });
        dialog.setContentView(contentView, LibUIHelper.getDialogAttributes(activity, 0.8f));
        dialog.show();
    }

    public static int getCatalogMenu(Catalog catalog) {
        if (catalog == Catalog.VIDEO) {
            return R.drawable.selector_group_video;
        } else if (catalog == Catalog.PHOTO) {
            return R.drawable.selector_group_photo;
        } else if (catalog == Catalog.AUDIO) {
            return R.drawable.selector_group_audio;
        }
        // Any other catalog, null included, gets the generic icon.
        return R.drawable.selector_group_other;
    }

    public static List<Perm> getPermStorage() {
        List<Perm> list = new ArrayList<>();
        // A single storage permission, with the reason shown to the user.
        list.add(new Perm(PermType.STORAGE, "用于加密、还原手机中的文件"));
        return list;
    }

    /**
     * 应用伪装：桌面入口换成"2048"，或换回应用本身
     */
    public static void setPose(boolean pose) {
        PackageManager pm = MyApplication.getInstance().getPackageManager();
        String pkg = MyApplication.getInstance().getPackageName();
        // The new entry is enabled before the old one is disabled, so there is always a launcher
        // entry. DONT_KILL_APP keeps the running process alive.
        pm.setComponentEnabledSetting(new ComponentName(pkg, pose ? ALIAS_GAME : ALIAS_APP),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        pm.setComponentEnabledSetting(new ComponentName(pkg, pose ? ALIAS_APP : ALIAS_GAME),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }
}
