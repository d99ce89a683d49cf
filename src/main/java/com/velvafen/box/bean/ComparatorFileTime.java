package com.velvafen.box.bean;

import java.util.Comparator;

/**
 * 按加入时间，新的在前
 */
public class ComparatorFileTime implements Comparator<FileInfo> {
    @Override
    public int compare(FileInfo o1, FileInfo o2) {
        return Long.compare(o2.getTime(), o1.getTime());
    }
}
