/*
 * Extends LibBaseVo with a single LibGoodInfo payload in data, read and replaced through plain
 * accessors.
 */
package com.selsaria.tool.bean.vo;

import com.selsaria.tool.bean.LibGoodInfo;

public class LibGoodInfoVo extends LibBaseVo {
    private LibGoodInfo data;

    public LibGoodInfo getData() {
        return data;
    }

    public void setData(LibGoodInfo data) {
        this.data = data;
    }
}
