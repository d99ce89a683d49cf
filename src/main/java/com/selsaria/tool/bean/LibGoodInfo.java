/*
 * Holds a list of LibGood entries plus one pay-types string. LibGoodInfoVo carries it as its data.
 */
package com.selsaria.tool.bean;

import java.util.List;

public class LibGoodInfo {
    private List<LibGood> goodsList;
    private String payTypes;

    public List<LibGood> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<LibGood> goodsList) {
        this.goodsList = goodsList;
    }

    public String getPayTypes() {
        return payTypes;
    }

    /**
     * The parameter is named payType, but it is stored into payTypes.
     */
    public void setPayTypes(String payType) {
        this.payTypes = payType;
    }
}
