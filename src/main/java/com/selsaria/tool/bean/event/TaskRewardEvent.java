/*
 * Field-less event whose only meaning comes from its class.
 */
package com.selsaria.tool.bean.event;

/**
 * 任务奖励领取
 */
public class TaskRewardEvent {
    public TaskRewardEvent() {
    }
}
