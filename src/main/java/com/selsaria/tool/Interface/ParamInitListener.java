package com.selsaria.tool.Interface;

/**
 * 参数初始化完成
 */
public interface ParamInitListener {
    void init();
}
