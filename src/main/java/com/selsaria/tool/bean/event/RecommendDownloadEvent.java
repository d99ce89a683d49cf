/*
 * Event holding a task id and a status code, both set once in the constructor and exposed only
 * through getters.
 */
package com.selsaria.tool.bean.event;

/**
 * 强推下载进度
 */
public class RecommendDownloadEvent {
    private int taskId;
    private int status;

    /**
     * Status comes before taskId here. Both are int, so swapped arguments still compile and go
     * unnoticed.
     */
    public RecommendDownloadEvent(int status, int taskId) {
        this.taskId = taskId;
        this.status = status;
    }

    public int getTaskId() {
        return taskId;
    }

    public int getStatus() {
        return status;
    }
}
