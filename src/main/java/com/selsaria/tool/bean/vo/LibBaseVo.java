package com.selsaria.tool.bean.vo;

/**
 * 服务器应答：code 为 0 时成功，msg 为说明
 */
public class LibBaseVo {
    private int code = -1;
    private String msg;

    public boolean isSuccess() {
        return code == 0;
    }
}
