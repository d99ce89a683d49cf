package com.selsaria.tool.bean;

/**
 * 会员商品
 */
public class LibGood {
    /**
     * There are no setters, so these fields are only read here. The price stays as text and is
     * never parsed.
     */
    private String name;
    private String price;

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }
}
