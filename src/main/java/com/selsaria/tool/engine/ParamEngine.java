/*
 * Fetches a parameter list with a GET request that appends appName to the query string. It sends
 * an empty body map and no response class, and hands the result to the caller's callback.
 */
package com.selsaria.tool.engine;

import com.selsaria.tool.connect.LibHttpCallBack;
import com.selsaria.tool.connect.LibMethod;
import com.selsaria.tool.connect.LibRequest;

import java.util.HashMap;

public class ParamEngine {

    /**
     * 获取param
     */
    public static void getParam(String appName,LibHttpCallBack libHttpCallBack) {
        HashMap<Object, Object> params = new HashMap<>();

        new LibRequest<>(LibMethod.GET, "https://params.example/api/param/list?appName="+appName, params, null,
                null, false, libHttpCallBack);
    }
}
