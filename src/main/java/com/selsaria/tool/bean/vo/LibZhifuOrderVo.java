/*
 * Extends LibBaseVo with a LibZhifuOrder payload in data, read and written through plain
 * accessors.
 */
package com.selsaria.tool.bean.vo;

import com.selsaria.tool.bean.LibZhifuOrder;

public class LibZhifuOrderVo extends LibBaseVo {
    private LibZhifuOrder data;

    public LibZhifuOrder getData() {
        return data;
    }

    public void setData(LibZhifuOrder data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // The label printed is ZhifuOrderVo, and only data is included, not any LibBaseVo fields.
        return "ZhifuOrderVo{" +
                "data=" + data +
                '}';
    }
}
