/*
 * Extends LibBaseVo with a PraiseInfo payload in data. LibPraiseEvent carries the same type.
 */
package com.selsaria.tool.bean.vo;

import com.selsaria.tool.bean.PraiseInfo;

/**
 * 点赞信息
 */
public class PraiseInfoVo extends LibBaseVo {
    private PraiseInfo data;

    public PraiseInfo getData() {
        return data;
    }

    public void setData(PraiseInfo data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Prints data alone, without any LibBaseVo fields, because super.toString is not called.
        return "PraiseInfoVo{" +
                "data=" + data +
                '}';
    }
}
