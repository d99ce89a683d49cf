package com.velvafen.box.bean;

/**
 * 文件分组
 */
public enum GroupType {
    /**
     * Every file falls in exactly one group. OTHER comes last.
     */
    VIDEO, AUDIO, PHOTO, DOC, RAR, TXT, APK, OTHER
}
