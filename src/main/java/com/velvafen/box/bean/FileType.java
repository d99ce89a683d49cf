package com.velvafen.box.bean;

/**
 * 文件类型（序号存入数据库）
 */
public enum FileType {
    TXT, PDF, CHM, XLS, DOC, PPT, AUDIO, PHOTO, VIDEO, RAR, HTML, APK, EPUB, OTHER
}
