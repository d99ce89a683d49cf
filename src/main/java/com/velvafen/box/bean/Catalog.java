package com.velvafen.box.bean;

/**
 * 保险箱目录类型
 */
public enum Catalog {
    VIDEO, PHOTO, AUDIO, OTHER
}
