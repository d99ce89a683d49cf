/*
 * Sends one HTTP request through AndroidNetworking as soon as the object is constructed and passes
 * the result to a LibHttpCallBack. The constructor stores its arguments and calls postStringJson,
 * which adds a stored token header when asked, logs, and issues a GET with query parameters or a
 * POST with a JSON body. The class is itself the StringRequestListener, so onResponse or onError
 * ends each request. On success the body becomes a JSONObject and, when a response class was
 * given, a Gson object as well.
 */
package com.selsaria.tool.connect;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.google.gson.Gson;
import com.selsaria.tool.util.LibLogUtil;
import com.selsaria.tool.util.LibSPUtil;
import com.selsaria.tool.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * http请求类
 */
@SuppressWarnings("unchecked")
public class LibRequest<T> implements StringRequestListener {

    /**
     * 请求方式
     */
    private LibMethod method;

    /**
     * http回调
     */
    private LibHttpCallBack httpCallBack ;

    /**
     * http地址
     */
    private String url;

    /**
     * 请求参数
     */
    private Map<Object,Object> requestParam;

    /**
     * 请求对象参数
     */
    private Object requestObj;


    /**
     * 请求响应类
     */
    private Class<T> responseClass;

    private Map<String,String> headParam;

    private boolean needToken;

    public LibRequest( LibMethod method, String url, Map<Object,Object> requestParam,Object requestObj, Class<T> responseClass,boolean needToken, LibHttpCallBack httpCallBack) {

        init(method,url,requestParam,requestObj,responseClass,needToken,httpCallBack);
    }

    private void init(LibMethod method, String url, Map<Object,Object> requestParam,Object requestObj, Class<T> responseClass,boolean needToken,LibHttpCallBack httpCallBack){
        this.url = url;
        this.method = method ;
        this.requestObj=requestObj;
        this.needToken=needToken;
        this.responseClass = responseClass;
        this.httpCallBack = httpCallBack;
        this.requestParam = requestParam;
        this.headParam = new HashMap<>();
        postStringJson();
    }


    public void postStringJson(){

        // Clearing first means a repeated call replaces the header with the token stored at that
        // moment instead of adding a second entry.
        if(needToken){
            headParam.clear();
            headParam.put("token",LibSPUtil.getInstance().getString("token"));
        }


        if (headParam.size()>0) {
            // 只记录请求头名称，不记录token值
            LibLogUtil.i("http:"+headParam.keySet().toString());
        }
        if (requestParam.size()>0) {
            LibLogUtil.i("http:"+requestParam.toString());
        }


        if(method == LibMethod.GET) {

            AndroidNetworking.get(url)
                    .addHeaders(headParam)
                    .addQueryParameter((Map<String, String>) (Map) requestParam)
                    .build()
                    .getAsString(this);
        }else if(method == LibMethod.POST) {

            AndroidNetworking.post(url)
                    .setContentType("application/json")
                    .addStringBody(requestObj!=null?new Gson().toJson(requestObj):new Gson().toJson(requestParam))
                    .addHeaders(headParam)
                    .build()
                    .getAsString(this);
        }
    }

    @Override
    public void onResponse(String response) {
        if(httpCallBack == null ) {
            return;
        }

        // A body that StringUtil.isNotEmpty rejects goes straight to onError without any parsing.
        if(StringUtil.isNotEmpty(response)){
            LibLogUtil.i("http:"+response);
            try {
                T rspObj = null;
                // Without a responseClass, rspObj stays null and only the JSONObject carries the
                // data.
                if(responseClass != null) {
                    rspObj=new Gson().fromJson(response,responseClass);
                }
                httpCallBack.onSuccess(new JSONObject(response),rspObj );
            }catch (Exception e){
                httpCallBack.onError();
                e.printStackTrace();
            }
        }else{
            httpCallBack.onError();
        }

    }

    @Override
    public void onError(ANError anError) {
        // AndroidNetworking failures are logged and then reduced to the argument-less onError, so
        // the callback never sees the status or the error body.
        LibLogUtil.i("http:"+anError.toString());
        if(httpCallBack != null ) {
            httpCallBack.onError();
        }
    }
}
