package com.selsaria.tool.bean;

/**
 * 订单状态，6 为已支付
 */
public class LibZhifuOrder {
    /**
     * The class comment says 6 means paid. No other code is named.
     */
    private int status;

    public int getStatus() {
        return status;
    }
}
