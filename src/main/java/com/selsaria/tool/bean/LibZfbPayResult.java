package com.selsaria.tool.bean;

import java.util.Map;

/**
 * 支付宝支付结果，resultStatus 为 "9000" 时成功
 */
public class LibZfbPayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public LibZfbPayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
