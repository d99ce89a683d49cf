package com.selsaria.tool.connect;

import org.json.JSONObject;

/**
 * http请求回调
 */
public interface LibHttpCallBack {

    /**
     * 请求成功
     * @param obj json对象
     */
    <T> void onSuccess(JSONObject obj,T rspObj);


    /**
     * 请求失败
     */
    void onError();
}
