package com.selsaria.tool.connect;

/**
 * http请求
 */
public enum LibMethod {
    /**
     * Post请求
     */
    POST,
    /**
     * Get请求
     */
    GET,

}
