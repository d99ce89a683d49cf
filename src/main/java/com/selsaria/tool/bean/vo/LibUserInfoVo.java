/*
 * Extends LibBaseVo with one LibUserInfo payload in data, with plain accessors.
 */
package com.selsaria.tool.bean.vo;

import com.selsaria.tool.bean.LibUserInfo;

public class LibUserInfoVo extends LibBaseVo{
    private LibUserInfo data;

    public LibUserInfo getData() {
        return data;
    }

    public void setData(LibUserInfo data) {
        this.data = data;
    }
}
