package com.velvafen.box.bean;

/**
 * 选择框的一项：文字与图标（0 不显示图标）
 */
public class DialogItem {
    private final String title;
    private final int iconRes;

    public DialogItem(String title, int iconRes) {
        this.title = title;
        this.iconRes = iconRes;
    }

    public String getTitle() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }
}
