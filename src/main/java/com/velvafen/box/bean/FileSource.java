package com.velvafen.box.bean;

/**
 * 文件来源：ADD 加入保险箱，TYPE 浏览手机文件，ENCRYPT 保险箱内文件
 */
public enum FileSource {
    /**
     * Passed between screens as a Serializable intent extra.
     */
    ADD, TYPE, ENCRYPT
}
