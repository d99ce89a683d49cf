/*
 * Carries no data, so posting it is itself the entire signal.
 */
package com.selsaria.tool.bean.event;

/**
 * 用于判断是否需要退出游戏
 */
public class GameExitEvent {
    public GameExitEvent() {
    }
}
