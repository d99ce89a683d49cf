/*
 * Extends LibBaseVo with a LibOrderPay payload in data, exposed through a plain getter and setter.
 */
package com.selsaria.tool.bean.vo;

import com.selsaria.tool.bean.LibOrderPay;

/**
 * 订单支付数据
 */
public class LibOrderPayVo extends LibBaseVo {

    private LibOrderPay data;

    public LibOrderPay getData() {
        return data;
    }

    public void setData(LibOrderPay data) {
        this.data = data;
    }
}
