/*
 * Event object with no fields, so receivers can tell it apart only by its class.
 */
package com.selsaria.tool.bean.event;

public class AppPoseEvent {
    public AppPoseEvent() {
    }
}
