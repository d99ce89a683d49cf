/*
 * Empty marker object; its class alone identifies the logout notification.
 */
package com.selsaria.tool.bean.event;

/**
 * 退出
 */
public class LibLoginOutEvent {
    public LibLoginOutEvent() {
    }
}
