/*
 * Event object with no payload, so receivers can tell it apart only by its class.
 */
package com.selsaria.tool.bean.event;

/**
 * 删除广告
 */
public class LibRemoveAdEvent {
    public LibRemoveAdEvent() {
    }
}
