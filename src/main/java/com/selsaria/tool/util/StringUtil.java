package com.selsaria.tool.util;

import java.text.DecimalFormat;
import java.util.Locale;

/**
 * 字符串工具类
 */
public class StringUtil {
    public static final String EMPTY = "";

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * 文件大小格式化，如 1.2MB
     */
    public static String formatSize(long size) {
        if (size <= 0) {
            return "0B";
        }
        String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        int group = Math.min(units.length - 1, (int) (Math.log10(size) / Math.log10(1024)));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, group)) + units[group];
    }

    /**
     * 毫秒格式化为 mm:ss（超过一小时为 h:mm:ss）
     */
    public static String getDuration(long ms) {
        long seconds = ms / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%d:%02d:%02d", hours, seconds % 3600 / 60, seconds % 60);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }
}
