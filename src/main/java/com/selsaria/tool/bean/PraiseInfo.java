package com.selsaria.tool.bean;

/**
 * 好评任务状态：-1 可开始，0 审核中，1 已完成，2 未通过
 */
public class PraiseInfo {
    /**
     * The field defaults to 0 when unset, and the list above reads 0 as under review.
     */
    private int status;

    public int getStatus() {
        return status;
    }
}
