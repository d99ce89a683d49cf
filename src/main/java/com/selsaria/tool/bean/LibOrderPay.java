package com.selsaria.tool.bean;

/**
 * 下单结果：订单号与支付宝订单串
 */
public class LibOrderPay {
    private String no;
    private String context;

    public String getNo() {
        return no;
    }

    public String getContext() {
        return context;
    }
}
