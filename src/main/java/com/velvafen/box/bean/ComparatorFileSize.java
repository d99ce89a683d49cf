package com.velvafen.box.bean;

import java.util.Comparator;

/**
 * 按大小，大的在前
 */
public class ComparatorFileSize implements Comparator<FileInfo> {
    @Override
    public int compare(FileInfo o1, FileInfo o2) {
        return Long.compare(o2.getSize(), o1.getSize());
    }
}
