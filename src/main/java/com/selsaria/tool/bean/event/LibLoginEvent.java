/*
 * Empty marker object; its class alone identifies the login notification.
 */
package com.selsaria.tool.bean.event;

/**
 * 登录
 */
public class LibLoginEvent {
    public LibLoginEvent() {
    }
}
